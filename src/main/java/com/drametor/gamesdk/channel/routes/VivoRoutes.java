/*
 * Supplies the channel for this route: each call to getChannel builds and returns a new
 * VivoChannel instance.
 */
package com.drametor.gamesdk.channel.routes;

import com.drametor.gamesdk.channel.sdk.VivoChannel;
import com.drametor.gamesdk.common.channel.Channel;
import com.drametor.gamesdk.common.channel.IChannelRoutes;

public class VivoRoutes implements IChannelRoutes{
    @Override
    public Channel getChannel() {
        return new VivoChannel();
    }
}
