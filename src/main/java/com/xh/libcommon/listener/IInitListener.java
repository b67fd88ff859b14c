/*
 * Init outcome for the game: VivoPluginLogic calls onInitSuccess, or passes the channel's failure
 * message to onInitFailed.
 */
package com.xh.libcommon.listener;

public interface IInitListener {
    void onInitSuccess();

    void onInitFailed(String msg);
}
