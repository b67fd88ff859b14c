/* Stand-in for the TapTap SDK (sign-in); written from its callers, not the real library. */
package com.taptap.sdk;

public class AccountGlobalError {

    private final String mErrorDescription;

    public AccountGlobalError(String errorDescription) {
        mErrorDescription = errorDescription;
    }

    public String getErrorDescription() {
        return mErrorDescription;
    }
}
