/* Stand-in for vivo union SDK internals (dynamic-shortcut loading); written from its callers, not the real library. */
package com.vivo.unionsdk.utils;

public abstract class SafetyTask implements Runnable {

    @Override
    public void run() {
        try {
            doTask();
        } catch (Exception e) {
            LOG.e("SafetyTask", "task failed: " + e);
        }
    }

    public abstract void doTask();
}
