/* Stand-in for vivo union SDK internals (dynamic-shortcut loading); written from its callers, not the real library. */
package com.vivo.unionsdk.q;

public class h {

    private final Object mData;

    public h(Object data) {
        mData = data;
    }

    /** The loaded data (a List of s.a_2 for the shortcut load). */
    public Object OooO0O0() {
        return mData;
    }
}
