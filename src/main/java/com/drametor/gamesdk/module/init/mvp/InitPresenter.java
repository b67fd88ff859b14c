/*
 * Requests the game configuration using only the ApiDataBean base fields and reports the result to
 * the given IInitV. On success it records a success status on InitModule, sets the statistics flag
 * in MemoryCache, and then calls the view in a fixed order. On failure it records a fail status
 * and reports request code 0 with the sub-type. InitModule and MemoryCache are shared singletons,
 * so these writes are visible to the rest of the SDK.
 */
package com.drametor.gamesdk.module.init.mvp;

import com.drametor.gamesdk.common.bean.ApiDataBean;
import com.drametor.gamesdk.common.bean.GameConfigResult;
import com.drametor.gamesdk.common.cache.MemoryCache;
import com.drametor.gamesdk.common.config.ApiStatus;
import com.drametor.gamesdk.common.net.RequestCallBack;
import com.drametor.gamesdk.common.net.SDKRequestExecutor;
import com.drametor.gamesdk.common.net.request.RequestListener;
import com.drametor.gamesdk.common.net.request.Urls;
import com.drametor.gamesdk.module.init.InitModule;

import java.util.HashMap;

/**
 * 初始化请求: 获取游戏配置 (请求码 0)
 */
public class InitPresenter {

    public void getGameConfiguration(final IInitV initV) {
        // The same cleaned map is logged, signed and sent.
        final HashMap<String, Object> request = Urls.rmNullMap(ApiDataBean.getInstance().getHashMap());
        final String url = Urls.GAME_CONFIGURATION;
        Urls.printRequestLog(url, request);
        SDKRequestExecutor.getRequestAPI().getGameConfig(url, request, SDKRequestExecutor.sign(request))
                .enqueue(new RequestCallBack<>(0, new RequestListener<GameConfigResult>() {
                    @Override
                    public void onSuccess(GameConfigResult config) {
                        Urls.printResponseLog(url, config);
                        // The status is written before any view callback, so code run from those
                        // callbacks already sees the outcome.
                        InitModule.getInstance().mConfigApiStatus = ApiStatus.APiStatusSuccess;
                        // True only when the report block is present and is_open equals 1; a
                        // missing report block gives false.
                        MemoryCache.getInstance().setOpenStatisticsSdk(config.getReport() != null
                                && config.getReport().getIs_open() == 1);
                        initV.onGetConfigSuccess(config);
                        // The update prompt appears only when is_update is 1 and receives the
                        // update message and URL; onModuleInitSuccess below runs either way.
                        if (config.getIs_update() == 1) {
                            initV.needShowUpdate(config.getUpdate_message(), config.getUpdate_url());
                        }
                        initV.onModuleInitSuccess(config);
                    }

                    @Override
                    public void onFailure(int errorCode, int subType, String message) {
                        InitModule.getInstance().mConfigApiStatus = ApiStatus.ApiStatusFail;
                        // errorCode is dropped, and the sub-type is passed where the view expects
                        // an error code.
                        initV.onRequestFailed(0, subType, message);
                    }
                }));
    }
}
