/*
 * Binds the plug-in layer's hooks to the drametor SDK channel held by ChannelManager. The
 * application hooks start InitModule and the vivo union SDK, and initChannel then passes the gid,
 * game key and pid from ChannelConfig to the channel. Login runs in two steps: channel login, then
 * plug-in server login through xhLogin. Payment pays the server order number together with the
 * order and role held in SDKManager. Results go to the listeners that SDKManager holds, each
 * checked for null first, and several lifecycle hooks do nothing.
 */
package com.xh.channel.vivo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drametor.gamesdk.channel.vivo.VivoConstant;
import com.drametor.gamesdk.channel.vivo.VivoUnionHelper;
import com.drametor.gamesdk.common.bean.GameConfigResult;
import com.drametor.gamesdk.common.channel.Channel;
import com.drametor.gamesdk.common.channel.ChannelManager;
import com.drametor.gamesdk.common.interfaces.AccountListener;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.module.init.InitModule;
import com.drametor.ywsdk.callback.PayStatusCallBack;
import com.xh.channel.SDKManager;
import com.xh.channel.bean.LoginBean;
import com.xh.channel.bean.OrderBean;
import com.xh.channel.interfaces.CallBack;
import com.xh.channel.openapi.BasePluginLogic;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.listener.IPayListener;
import com.xh.libcommon.model.OrderInfo;
import com.xh.libcommon.model.RoleInfo;
import com.xh.libcommon.tools.ChannelConfig;

import java.util.HashMap;

/**
 * The vivo plug-in: wires the plug-in hooks to the drametor SDK's vivo channel (from
 * ChannelManager, set up in InitModule.initApplication).
 */
public class VivoPluginLogic extends BasePluginLogic {

    /**
     * Looked up on every call rather than cached, so it always follows what ChannelManager holds
     * at that moment.
     */
    private static Channel channel() {
        return ChannelManager.getChannel();
    }

    /**
     * The message is dropped when no login listener is set.
     */
    private static void loginFailed(String msg) {
        ILoginListener listener = SDKManager.getInstance().getLoginListener();
        if (listener != null) {
            listener.onLoginFailed(msg);
        }
    }

    /**
     * Read again each time a pay result arrives, so a listener set after pay started still
     * receives the result.
     */
    private static IPayListener payListener() {
        return SDKManager.getInstance().getPayListener();
    }

    @Override
    public void onAttachBaseContext(Application application, Context context) {
        // Passes the application and its base context to InitModule unchanged.
        InitModule.getInstance().attachBaseContext(application, context);
    }

    @Override
    public void onChannelApplicationCreate(Application context) {
        // The same Application is passed as both arguments. Every channel() call below depends on
        // this hook having run.
        InitModule.getInstance().initApplication(context, context);
        // The vivo app id is read by VivoConstant from this context before the union SDK is
        // started.
        VivoUnionHelper.getInstance().initSdkInApplication(context, VivoConstant.getVivoAppId(context), false);
    }

    @Override
    public void initChannel(Context context, final IInitListener initListener) {
        // context is cast to Activity, so a non-Activity context throws ClassCastException. On
        // success the GameConfigResult is not forwarded; on failure only msg reaches the listener
        // and the code is dropped.
        channel().init((Activity) context, ChannelConfig.getXhGid(), ChannelConfig.getXhGameKey(), ChannelConfig.getXhPid(),
                new CallBackListener<GameConfigResult>() {
                    @Override
                    public void onSuccess(GameConfigResult result) {
                        initListener.onInitSuccess();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        initListener.onInitFailed(msg);
                    }
                });
    }

    /** SDK login, then the plug-in server login with its uid and token. */
    @Override
    public void loginChannel(Context context) {
        channel().login((Activity) context, new AccountListener<String>() {
            @Override
            public void onSuccess(String json) {
                // The channel's JSON must carry uid and access_token. fastjson's getString returns
                // null for a missing key, and ApiService then sends an empty field.
                JSONObject result = JSON.parseObject(json);
                HashMap<String, Object> params = new HashMap<>();
                params.put("uid", result.getString("uid"));
                // The channel's access_token is sent to the server under the key token.
                params.put("token", result.getString("access_token"));
                // A parsed reply goes to handleLoginSuccess whatever its code; only a failed
                // request leads to loginFailed.
                xhLogin(new CallBack<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean bean) {
                        SDKManager.getInstance().handleLoginSuccess(bean);
                    }

                    @Override
                    public void onError(String message) {
                        loginFailed(message);
                    }
                }, params);
            }

            @Override
            public void onFailure(int code, String msg) {
                // When the channel login fails, the server step is skipped; the code is dropped
                // and only msg reaches the listener.
                loginFailed(msg);
            }
        });
    }

    /**
     * Nothing is forwarded here, so logoutListener is never called from this method.
     */
    @Override
    public void logoutChannel(Context context, ILogoutListener logoutListener) {
    }

    /** Pays the server order with the stored order and role; results go to the pay listener. */
    @Override
    public void payChannel(Context context, OrderBean orderBean) {
        // orderBean is the /pay/order reply, and its my_order_no is the order that gets paid. The
        // product and role details come from SDKManager, which must still hold the same order and
        // role.
        OrderInfo order = SDKManager.getInstance().getOrderInfo();
        RoleInfo role = SDKManager.getInstance().getRoleInfo();
        // price is passed as OrderInfo's text. serverId is parsed to int, so a non-numeric id
        // throws NumberFormatException before the SDK is reached.
        channel().pay(orderBean.data.my_order_no, order.productId, order.productName, order.productDesc, order.price,
                role.roleId, role.roleName, role.roleLevel, Integer.parseInt(role.serverId), role.serverName,
                new PayStatusCallBack() {
                    @Override
                    public void paySuccessful() {
                        // An outcome that arrives while no pay listener is set is dropped.
                        if (payListener() != null) {
                            payListener().onPaySuccess();
                        }
                    }

                    @Override
                    public void payFailed() {
                        if (payListener() != null) {
                            payListener().onPayFailed();
                        }
                    }

                    @Override
                    public void closePay() {
                        if (payListener() != null) {
                            // Closing the pay view is reported as a cancel, separate from a
                            // failure.
                            payListener().onPayCancel();
                        }
                    }
                });
    }

    @Override
    public void exitChannelGame() {
        // Exit is left entirely to the channel; no exit listener is called here.
        channel().exit();
    }

    @Override
    public void channeEnterGame(Activity activity, RoleInfo roleInfo) {
        // roleLevel is parsed to int, so a non-numeric level throws NumberFormatException.
        // serverId is passed here as text.
        channel().levelLog(roleInfo.roleId, roleInfo.roleName, roleInfo.serverId, roleInfo.serverName, Integer.parseInt(roleInfo.roleLevel), "");
    }

    @Override
    public void channeCreateNewRole(Activity activity, RoleInfo roleInfo) {
        // Takes the same arguments in the same order as channeEnterGame, but reports through
        // creatingRole.
        channel().creatingRole(roleInfo.roleId, roleInfo.roleName, roleInfo.serverId, roleInfo.serverName, Integer.parseInt(roleInfo.roleLevel), "");
    }

    @Override
    public void channeRoleLevelUp(Activity activity, RoleInfo roleInfo) {
        // A level-up is reported exactly like entering the game, through levelLog with the role's
        // current level.
        channeEnterGame(activity, roleInfo);
    }

    @Override
    public void onChannelResume(Context context) {
        // Resume goes to InitModule rather than to the channel, and context must be an Activity.
        InitModule.getInstance().onResume((Activity) context);
    }

    @Override
    public void onChannelDestroy(Context context) {
        // Destroy goes to the channel, and context must be an Activity.
        channel().onDestroy((Activity) context);
    }

    /**
     * This hook and the ones after it do nothing for this channel.
     */
    @Override
    public void onChannelCreate(Context context, Bundle savedInstanceState) {
    }

    @Override
    public void onChannelStart(Context context) {
    }

    @Override
    public void onChannelPause(Context context) {
    }

    @Override
    public void onChannelStop(Context context) {
    }

    @Override
    public void onChannelRestart(Context context) {
    }

    @Override
    public void onChannelActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onChannelNewIntent(Context context, Intent intent) {
    }

    @Override
    public void onChannelSaveInstanceState(Context context, Bundle outState) {
    }

    @Override
    public void onChannelConfigurationChanged(Context context, Configuration newConfig) {
    }

    @Override
    public void onChannelRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
