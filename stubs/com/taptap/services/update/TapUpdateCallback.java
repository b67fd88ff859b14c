/* Stand-in for the TapTap SDK (update service); written from its callers, not the real library: records its calls. */
package com.taptap.services.update;

public interface TapUpdateCallback {

    void onCancel();
}
