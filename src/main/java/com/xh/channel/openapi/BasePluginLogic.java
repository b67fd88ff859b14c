/*
 * Base for a channel plugin. It takes host app and activity lifecycle calls plus SDK actions
 * (init, login, logout, pay, role events) and routes each one to abstract channel hooks that a
 * subclass implements, or to an optional delegate IPluginLogic. Lifecycle calls run the channel
 * hook first, then the delegate when one is set. Init, login and logout go to the delegate only
 * when the static device has its login flag set and a delegate exists; pay checks the device's
 * play flag instead, and the order response can replace that device. Results reach the game
 * through listeners held in SDKManager, and network failures show a toast.
 */
package com.xh.channel.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.xh.channel.SDKManager;
import com.xh.channel.bean.BaseBean;
import com.xh.channel.bean.Device;
import com.xh.channel.bean.InitBean;
import com.xh.channel.bean.OrderBean;
import com.xh.channel.constants.SDKConstants;
import com.xh.channel.interfaces.CallBack;
import com.xh.channel.tools.HttpApi;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xh.libcommon.SDKConfig;
import com.xh.libcommon.base.IPluginLogic;
import com.xh.libcommon.base.IStatistics;
import com.xh.libcommon.global.AppGlobals;
import com.xh.libcommon.listener.IExitListener;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.listener.IPayListener;
import com.xh.libcommon.model.OrderInfo;
import com.xh.libcommon.model.RoleInfo;
import com.xh.libcommon.tools.ChannelConfig;
import com.xh.libcommon.tools.LogUtil;
import com.xh.libcommon.tools.PluginUtils;
import com.xh.libcommon.tools.ToastUitl;
import com.xh.libcommon.tools.database.DatabaseUtils;
import com.xh.libcommon.tools.encrypt.EncryptUtils;
import com.xh.libnetwork.ApiService;

import java.util.HashMap;

/**
 * <p>
 * 抽象插件实现类
 * </p>
 */

public abstract class BasePluginLogic implements IPluginLogic {

    /**
     * Optional delegate. When it is non-null, each activity lifecycle call and each login, logout
     * and pay listener setter is forwarded to it. Init, login, logout and pay are handed to it
     * whenever the device flags allow.
     */
    private IPluginLogic iPluginLogic;
    /**
     * Held alongside logoutContext.
     */
    private Context loginContext;
    /**
     * Set on every logout call and passed to logoutChannel on the non-delegated path.
     */
    private Context logoutContext;
    /**
     * Static, so all instances share it. doInit replaces it with the device from SDKManager, and
     * pay may replace it with one decoded from the order response. Its login flag gates init,
     * login and logout; its play flag gates pay. While it is null, those actions go to the
     * channel.
     */
    private static Device device;
    /**
     * Holds the last successful init response; a failed or null response leaves it unchanged.
     */
    private InitBean mInitBean;

    /**
     * Runs once per process. Config must be loaded before ApiService.init, because the API URL is
     * read from it. The channel hook runs last, so it sees both the API client and the user
     * database ready.
     */
    @Override
    public void onApplicationCreate(Application context) {
        ChannelConfig.loadConfig();
        ApiService.init("https://api.sdk.example", ChannelConfig.getXhApiUrl());
        DatabaseUtils.initHelper(context, SDKConstants.USER_DATA_BASE);
        onChannelApplicationCreate(context);
    }

    /**
     * No base work. Neither the channel nor the delegate is told about these three application
     * events.
     */
    @Override
    public void onAttachBaseContext(Application application, Context context) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onTerminate(Application context) {

    }

    /**
     * The context is cast to Activity, so passing a non-Activity context throws
     * ClassCastException. Recording the game activity before the channel hook lets the hook and
     * later calls use SDKManager's activity.
     */
    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        SDKManager.getInstance().setGameActivity((Activity) context);
        onChannelCreate(context, savedInstanceState);//渠道初始化
        if (iPluginLogic != null) {
            iPluginLogic.onCreate(context, savedInstanceState);
        }
    }

    /**
     * The onStart, onRestart and onResume handlers refresh the stored game activity in the same
     * way before forwarding. The pause, stop and destroy handlers do not touch it.
     */
    @Override
    public void onStart(Context context) {
        SDKManager.getInstance().setGameActivity((Activity) context);
        onChannelStart(context);
        if (iPluginLogic != null) {
            iPluginLogic.onStart(context);
        }
    }

    @Override
    public void onRestart(Context context) {
        SDKManager.getInstance().setGameActivity((Activity) context);
        onChannelRestart(context);
        if (iPluginLogic != null) {
            iPluginLogic.onRestart(context);
        }
    }

    @Override
    public void onResume(Context context) {
        SDKManager.getInstance().setGameActivity((Activity) context);
        onChannelResume(context);
        if (iPluginLogic != null) {
            iPluginLogic.onResume(context);
        }
    }

    /**
     * The handlers from here to onRequestPermissionsResult only forward the call: channel hook
     * first, then the delegate if one is set.
     */
    @Override
    public void onPause(Context context) {
        onChannelPause(context);
        if (iPluginLogic != null) {
            iPluginLogic.onPause(context);
        }
    }

    @Override
    public void onStop(Context context) {
        onChannelStop(context);
        if (iPluginLogic != null) {
            iPluginLogic.onStop(context);
        }
    }

    @Override
    public void onDestroy(Context context) {
        onChannelDestroy(context);
        if (iPluginLogic != null) {
            iPluginLogic.onDestroy(context);
        }
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        onChannelNewIntent(context, intent);
        if (iPluginLogic != null) {
            iPluginLogic.onNewIntent(context, intent);
        }
    }

    @Override
    public void onSaveInstanceState(Context context, Bundle outState) {
        onChannelSaveInstanceState(context, outState);
        if (iPluginLogic != null) {
            iPluginLogic.onSaveInstanceState(context, outState);
        }
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        onChannelConfigurationChanged(context, newConfig);
        if (iPluginLogic != null) {
            iPluginLogic.onConfigurationChanged(context, newConfig);
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        onChannelActivityResult(context, requestCode, resultCode, data);
        if (iPluginLogic != null) {
            iPluginLogic.onActivityResult(context, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        onChannelRequestPermissionsResult(requestCode, permissions, grantResults);
        if (iPluginLogic != null) {
            iPluginLogic.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The init listener is stored in SDKManager before the request, so later code can reach it.
     * Config is reloaded here even if onApplicationCreate already loaded it.
     */
    @Override
    public void init(final Context context, final IInitListener iInitListener) {
        SDKManager.getInstance().setiInitListener(iInitListener);
        ChannelConfig.loadConfig();
        IStatistics iStatistics = PluginUtils.getInstance().getiStatistics();
        doInit(context, iInitListener);
        // Runs once doInit has returned, outside the response callbacks, so this statistics call
        // does not depend on the init result.
        if (iStatistics != null) {
            iStatistics.onDeviceSuccessfully(context);
        }
    }

    /**
     * Init result handling. Nothing is stored when iInitListener is null, even on a successful
     * response. On success the result and the device from SDKManager are kept. If the device
     * allows login and a delegate exists, init goes to the delegate; otherwise it goes to the
     * channel. A non-success code reports the server message, or null when the result itself is
     * null; a failed request reports its error message.
     */
    private void doInit(final Context context, final IInitListener iInitListener) {
        HttpApi.init(new CallBack<InitBean>() {
            @Override
            public void onSuccess(InitBean result) {
                if (iInitListener != null) {
                    if (result != null && result.getCode() == SDKConstants.Codes.success) {
                        mInitBean = result;
                        // The device is replaced by whatever SDKManager holds now, and this value
                        // decides the routing of later login, logout and pay calls.
                        device = SDKManager.getInstance().getDevice();
                        if (null != device && device.login && iPluginLogic != null) {
                            iPluginLogic.init(context, iInitListener);
                            return;
                        }
                        // An exception thrown by the channel's init is only logged, and the
                        // listener gets no failure callback for it.
                        try {
                            initChannel(context, iInitListener);
                        } catch (Exception e) {
                            LogUtil.e(e.toString());
                        }
                    } else {
                        iInitListener.onInitFailed(result != null ? result.getMsg() : null);
                    }
                }
            }

            @Override
            public void onError(String message) {
                // A network error shows a toast and is reported to the init listener.
                networkConnectionFailed(context);
                if (iInitListener != null) {
                    iInitListener.onInitFailed(message);
                }
            }
        });
    }

    /**
     * 登入
     */
    @Override
    public void login(final Context context) {
        //初始化
        SDKConfig.getInstance().setOaidEenable(true);
        // Logs the current device, which is null until an init or pay response has set it.
        LogUtil.openLog(getClass().getName() + " login: " + device);
        isInitOaid(context);
        HttpApi.deviceLog();
        // Must come before the delegate branch, because getGameActivity() is used to post the
        // delegated login. A non-Activity context throws ClassCastException here.
        SDKManager.getInstance().setGameActivity((Activity) context);
        if (null != device && device.login && iPluginLogic != null) {
            // A delegated login is posted to the UI thread of the game activity. Without a
            // delegate, login goes to the channel, as init does.
            SDKManager.getInstance().getGameActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iPluginLogic.login(context);
                }
            });
            // This log line runs as soon as the runnable is posted, which may be before the
            // delegate's login has run.
            LogUtil.openLog(getClass().getName() + " iPluginLogic.login(context) ");
        } else {
            try {
                // Channel login errors are logged only; no listener is told.
                loginChannel(context);
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        }
    }

    /**
     * Meant for channel subclasses to send their login parameters to the server. Being
     * synchronized, calls on one instance are serialized.
     */
    public synchronized void xhLogin(CallBack callBack, HashMap<String, Object> channelParam) {
        HttpApi.channelLogin(callBack, channelParam);
    }

    /**
     * 登出
     */
    @Override
    public void logout(Context context) {
        // Any exception, from the delegate or from the channel, is caught and logged, so logout
        // never throws to the caller.
        try {
            logoutContext = context;
            if (null != device && device.login && iPluginLogic != null) {
                iPluginLogic.logout(context);
            } else {
                ILogoutListener iLogoutListener = SDKManager.getInstance().getLogoutListener();
                // The SDK marks the user logged out before the channel is called. Without a
                // registered logout listener, the flag still flips but logoutChannel is not
                // called.
                SDKManager.getInstance().setLogin(false);
                if (iLogoutListener != null) {
                    logoutChannel(logoutContext, iLogoutListener);
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    @Override
    public void pay(final Context context, final OrderInfo orderInfo, final RoleInfo roleInfo) {
        // The order is stored before the request, so channel and callback code can read it from
        // SDKManager.
        SDKManager.getInstance().setOrderInfo(orderInfo);
        HttpApi.payOrder(new CallBack<OrderBean>() {
            @Override
            public void onSuccess(OrderBean result) {
                // A non-success code is reported to the pay listener as a failure, without a toast.
                if (result.code == SDKConstants.Codes.success) {
                    // Example: a non-empty data.device is decrypted with the game key into JSON,
                    // then parsed into a Device that replaces the static field, which also changes
                    // later login and logout routing. An empty value keeps the previous device.
                    if (!TextUtils.isEmpty(result.data.device)) {
                        String deviceJson = EncryptUtils.decodeString(result.data.device, ChannelConfig.getXhGameKey());
                        LogUtil.openLog("pay device: " + deviceJson);
                        LogUtil.openLog("pay OrderBean: " + result.toString());
                        device = JSONObject.parseObject(deviceJson, Device.class);
                    }
                    // A device with the play flag hands payment to the delegate when there is one.
                    // Otherwise the channel gets the server order.
                    if (null != device && device.play && iPluginLogic != null) {
                        iPluginLogic.pay(context, orderInfo, roleInfo);
                    } else {
                        // Channel payment errors are logged only, and the pay listener is not
                        // told.
                        try {
                            payChannel(context, result);
                        } catch (Exception e) {
                            LogUtil.e(e.toString());
                        }
                    }
                } else if (SDKManager.getInstance().getPayListener() != null) {
                    SDKManager.getInstance().getPayListener().onPayFailed();
                }
            }

            @Override
            public void onError(String message) {
                // Network failure shows the toast and reports onPayFailed when a listener is set.
                // onPayFailed carries no message.
                networkConnectionFailed(context);
                if (SDKManager.getInstance().getPayListener() != null) {
                    SDKManager.getInstance().getPayListener().onPayFailed();
                }
            }
        });
    }

    /**
     * 进入游戏接口
     */
    @Override
    public void enterGame(Activity activity, RoleInfo roleInfo) {
        // Order matters: the delegate runs first, then the role is stored, then the enterGame log
        // is sent, then the channel hook runs. An exception at any step is logged and skips the
        // steps after it. createNewRole and roleLevelUp follow the same pattern with their own
        // role action.
        try {
            if (iPluginLogic != null) {
                iPluginLogic.enterGame(activity, roleInfo);
            }
            SDKManager.getInstance().setRoleInfo(roleInfo);
            commitRoleInfo(roleInfo, SDKConstants.RoleAction.enterGame);
            channeEnterGame(activity, roleInfo);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * 创建角色接口
     */
    @Override
    public void createNewRole(Activity activity, RoleInfo roleInfo) {
        try {
            if (iPluginLogic != null) {
                iPluginLogic.createNewRole(activity, roleInfo);
            }
            SDKManager.getInstance().setRoleInfo(roleInfo);
            commitRoleInfo(roleInfo, SDKConstants.RoleAction.roleCreate);
            channeCreateNewRole(activity, roleInfo);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * 角色等级提升
     */
    @Override
    public void roleLevelUp(Activity activity, RoleInfo roleInfo) {
        try {
            if (iPluginLogic != null) {
                iPluginLogic.roleLevelUp(activity, roleInfo);
            }
            SDKManager.getInstance().setRoleInfo(roleInfo);
            commitRoleInfo(roleInfo, SDKConstants.RoleAction.roleUplevel);
            channeRoleLevelUp(activity, roleInfo);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * 游戏内退出
     */
    @Override
    public void exitGame() {
        // Exit goes only to the channel, never to the delegate.
        exitChannelGame();
    }

    /**
     * 获取xh的pid
     */
    @Override
    public String getPid() {
        // getPid and getGid read straight from the channel config and do no network work.
        return ChannelConfig.getXhPid();
    }

    /**
     * 获取xh的gid
     */
    @Override
    public String getGid() {
        return ChannelConfig.getXhGid();
    }

    /**
     * 获取登入结果
     */
    @Override
    public void setLoginListener(ILoginListener loginListener) {
        // Each listener setter forwards to the delegate when present and also stores the listener
        // in SDKManager. The base class reads its listeners from there.
        if (iPluginLogic != null) {
            iPluginLogic.setLoginListener(loginListener);
        }
        SDKManager.getInstance().setLoginListener(loginListener);
    }

    /**
     * 获取登出结果
     */
    @Override
    public void setLogoutListener(ILogoutListener logoutListener) {
        if (iPluginLogic != null) {
            iPluginLogic.setLogoutListener(logoutListener);
        }
        SDKManager.getInstance().setLogoutListener(logoutListener);
    }

    /**
     * 获取支付结果
     */
    @Override
    public void setPayListener(IPayListener payListener) {
        if (iPluginLogic != null) {
            iPluginLogic.setPayListener(payListener);
        }
        SDKManager.getInstance().setPayListener(payListener);
    }

    /**
     * 获取退出结果
     */
    @Override
    public void setExitListener(IExitListener exitListener) {
        // The exit listener is stored only, not forwarded to the delegate.
        SDKManager.getInstance().setiExitListener(exitListener);
    }

    /**
     * Sends the role as JSON with the action tag. A success response is only logged, and errors
     * are ignored, so the caller never learns whether the log reached the server.
     */
    public void commitRoleInfo(final RoleInfo roleInfo, final String roleAction) {
        HttpApi.roleLog(new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result.code == SDKConstants.Codes.success) {
                    LogUtil.openLog("commitRoleInfo roleAction: " + roleAction + " " + roleInfo.toString());
                }
            }

            @Override
            public void onError(String message) {
            }
        }, JSON.toJSONString(roleInfo), roleAction);
    }

    /**
     * The context is not used; the toast is shown through ToastUitl alone. Both doInit and pay
     * call this on request errors.
     */
    public void networkConnectionFailed(Context context) {
        ToastUitl.showShort("网络连接失败，请重新尝试~");
    }

    /**
     * ******************OAID 获取******************
     */
    //oaid
    private void initOaidSDK(Context context){
        // Registers the device identifier helper against the global Application rather than the
        // given context.
        DeviceIdentifier.register(AppGlobals.getApplication());
    }

    @Override
    public String getOAID(){
        // Returns an empty string while OAID is disabled, and also when the identifier is null or
        // empty. Callers therefore never receive null.
        if(!SDKConfig.getInstance().isOaidEenable()){
            return "";
        }
        String oaid = DeviceIdentifier.getOAID(AppGlobals.getApplication());
        LogUtil.openLog("getOAID: " + oaid);
        return TextUtils.isEmpty(oaid) ? "" : oaid ;
    }

    private void isInitOaid(Context context){
        // Registration happens only while OAID is enabled. login turns the flag on just before
        // calling this.
        if (!SDKConfig.getInstance().isOaidEenable()) {
            return;
        }
        initOaidSDK(context);
    }

    /**
     * 渠道注入Application onCreate 方法
     */
    public abstract void onChannelApplicationCreate(Application context);

    /**
     * 渠道注入Activity onCreate 方法
     */
    public abstract void onChannelCreate(Context context, Bundle savedInstanceState);

    /**
     * 渠道注入Activity onStart 方法
     */
    public abstract void onChannelStart(Context context);

    /**
     * 渠道注入Activity onResume 方法
     */
    public abstract void onChannelResume(Context context);

    /**
     * 渠道注入Activity onPause 方法
     */
    public abstract void onChannelPause(Context context);

    /**
     * 渠道注入Activity onStop 方法
     */
    public abstract void onChannelStop(Context context);

    /**
     * 渠道注入Activity onDestroy 方法
     */
    public abstract void onChannelDestroy(Context context);

    /**
     * 渠道注入Activity onRestart 方法
     */
    public abstract void onChannelRestart(Context context);

    /**
     * 渠道注入Activity onActivityResult 方法
     */
    public abstract void onChannelActivityResult(Context context, int requestCode, int resultCode, Intent data);

    /**
     * 渠道注入Activity onNewIntent 方法
     */
    public abstract void onChannelNewIntent(Context context, Intent intent);

    /**
     * 渠道注入Activity onSaveInstanceState 方法
     */
    public abstract void onChannelSaveInstanceState(Context context, Bundle outState);

    /**
     * 渠道注入Activity onConfigurationChanged 方法
     */
    public abstract void onChannelConfigurationChanged(Context context, Configuration newConfig);

    /**
     * 渠道注入Activity onRequestPermissionsResult 方法
     */
    public abstract void onChannelRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * 渠道SDK初始化
     */
    public abstract void initChannel(Context context, IInitListener initListener);

    /**
     * 渠道登入接口
     */
    public abstract void loginChannel(Context context);

    /**
     * 渠道注销接口
     */
    public abstract void logoutChannel(Context context, ILogoutListener logoutListener);

    /**
     * 预下单回调
     */
    public abstract void payChannel(Context context, OrderBean orderBean);

    /**
     * 退出游戏
     */
    public abstract void exitChannelGame();

    /**
     * 进入游戏接口
     */
    public abstract void channeEnterGame(Activity activity, RoleInfo roleInfo);

    /**
     * 创角接口
     */
    public abstract void channeCreateNewRole(Activity activity, RoleInfo roleInfo);

    /**
     * 提升角色等级
     */
    public abstract void channeRoleLevelUp(Activity activity, RoleInfo roleInfo);

}
