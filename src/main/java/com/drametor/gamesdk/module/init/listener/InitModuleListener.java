/*
 * Callbacks the init module reports outward: success or failure for activation and for the config
 * request, and finally onModuleInitSuccess with the loaded config.
 */
package com.drametor.gamesdk.module.init.listener;

import com.drametor.gamesdk.common.bean.GameConfigResult;

/**
 * 初始化模块对外监听
 */
public interface InitModuleListener {

    void onDeviceActivationSuccess();

    void onDeviceActivationFailed(int code, String msg);

    void onGetConfigSuccess(GameConfigResult result);

    void onGetConfigFailed(int code, String msg);

    void onModuleInitSuccess(GameConfigResult gameConfig);
}
