/*
 * Gives one lazily created executor for the process and exposes its VivoRequestAPI. getAPI reports
 * that interface class to AbsRequestExecutor.
 */
package com.drametor.gamesdk.channel.vivo.net;

import com.drametor.gamesdk.common.net.AbsRequestExecutor;

public class VivoRequestExecutor extends AbsRequestExecutor<VivoRequestAPI> {

    private static volatile VivoRequestExecutor INSTANCE = null;


    /**
     * Uses double-checked locking. The second null check inside the lock stops two threads from
     * both creating an instance, and volatile makes the assigned instance visible to threads that
     * skip the lock.
     */
    public static VivoRequestExecutor getInstance() {
        if (INSTANCE == null) {
            synchronized (VivoRequestExecutor.class) {
                if (INSTANCE == null) {
                    INSTANCE = new VivoRequestExecutor();
                }
            }

        }
        return INSTANCE;
    }

    public static VivoRequestAPI getRequestAPI() {
        return VivoRequestExecutor.getInstance().requestAPI;
    }

    @Override
    public Class<VivoRequestAPI> getAPI() {
        return VivoRequestAPI.class;
    }
}
