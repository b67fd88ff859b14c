/* Stand-in for vivo union SDK internals (dynamic-shortcut loading); written from its callers, not the real library. */
package com.vivo.unionsdk.q;

public interface b {

    void onDataLoadFailed(a_2 error);

    void onDataLoadSucceeded(h result);
}
