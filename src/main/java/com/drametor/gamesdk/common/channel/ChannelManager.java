/*
 * Builds the single channel once at startup by reflection and keeps it in a static field for
 * getChannel.
 */
package com.drametor.gamesdk.common.channel;

import android.app.Application;
import android.content.pm.PackageManager;

import com.drametor.gamesdk.common.utils.LogUtil;

/**
 * Holds the channel made by the routes class named in meta-data ywxs_channel_routes.
 */
public class ChannelManager {

    private static Channel sChannel;

    public static void init(Application application) {
        try {
            // Every failure here is only logged and leaves sChannel null. That covers missing
            // meta-data or a missing key (NullPointerException), a class without a no-arg
            // constructor, and a class that does not implement IChannelRoutes.
            String name = application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("ywxs_channel_routes");
            IChannelRoutes routes = (IChannelRoutes) Class.forName(name).getDeclaredConstructor().newInstance();
            sChannel = routes.getChannel();
        } catch (Exception e) {
            LogUtil.e("ChannelManager 创建渠道失败 " + e);
        }
    }

    /**
     * Returns null until init has succeeded.
     */
    public static Channel getChannel() {
        return sChannel;
    }
}
