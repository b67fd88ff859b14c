/*
 * Base of the SDK modules: one main-thread handler shared by all of them, the module's activity,
 * and hooks that do nothing by default.
 */
package com.drametor.gamesdk.common.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 模块基类
 */
public class BaseModule {

    /**
     * 延时请求使用的主线程 Handler
     */
    protected static final Handler sApiHandler = new Handler(Looper.getMainLooper());

    /**
     * Cleared by onDestroy so the module does not hold a finished activity.
     */
    protected Activity mActivity;

    public void onResume(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        mActivity = null;
    }

    /**
     * 关闭模块弹窗
     */
    public void dismissDialog() {
    }
}
