/*
 * InitPresenter calls onGetConfigSuccess, then needShowUpdate only when an update is flagged, then
 * onModuleInitSuccess; failures come through onRequestFailed tagged with a request code.
 */
package com.drametor.gamesdk.module.init.mvp;

import com.drametor.gamesdk.common.bean.GameConfigResult;

/**
 * 初始化视图接口, 接收 InitPresenter 的结果
 */
public interface IInitV {

    void needShowUpdate(String versionName, String updatePath);

    void onDeviceActivationSuccess();

    void onGetConfigSuccess(GameConfigResult result);

    void onModuleInitSuccess(GameConfigResult gameConfig);

    void onRequestFailed(int requestCode, int errorCode, String errorMsg);
}
