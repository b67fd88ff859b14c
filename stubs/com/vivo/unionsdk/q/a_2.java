/* Stand-in for vivo union SDK internals (dynamic-shortcut loading); written from its callers, not the real library. */
package com.vivo.unionsdk.q;

public class a_2 {

    private final Exception mCause;

    public a_2(Exception cause) {
        mCause = cause;
    }

    @Override
    public String toString() {
        return "LoadError{" + mCause + "}";
    }
}
