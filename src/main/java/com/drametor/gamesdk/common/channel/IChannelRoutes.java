/*
 * Implementations need a no-argument constructor, since ChannelManager creates them reflectively
 * and then calls getChannel.
 */
package com.drametor.gamesdk.common.channel;

/**
 * Names the channel of a build; the class is given by meta-data ywxs_channel_routes.
 */
public interface IChannelRoutes {

    Channel getChannel();
}
