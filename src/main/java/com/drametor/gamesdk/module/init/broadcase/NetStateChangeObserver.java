package com.drametor.gamesdk.module.init.broadcase;

/**
 * 网络状态观察者
 */
public interface NetStateChangeObserver {

    /**
     * 网络已连接
     */
    void onNetConnected();
}
