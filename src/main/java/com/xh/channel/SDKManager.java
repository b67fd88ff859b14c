/*
 * Holds process-wide SDK state in one lazily created instance: the game activity, init and login
 * data, decoded device info, order and role info, and the listeners the game registers for init,
 * login, pay, exit, account switch and logout. Login results enter through handleLoginSuccess,
 * which closes dialogs and reports failure or success to the login listener. On success it stores
 * the login bean, which parses the user info and persists the access token that getLasetToken
 * reads back. Only instance creation is synchronized.
 */
package com.xh.channel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xh.channel.bean.BallConfigBean;
import com.xh.channel.bean.Device;
import com.xh.channel.bean.ExitGameBean;
import com.xh.channel.bean.InitBean;
import com.xh.channel.bean.LoginBean;
import com.xh.channel.bean.OrderBean;
import com.xh.channel.bean.RealnameInfoBean;
import com.xh.channel.bean.SdkUserInfo;
import com.xh.channel.bean.Uinfo;
import com.xh.channel.constants.SDKConstants;
import com.xh.channel.dialog.LoginDialogTips;
import com.xh.channel.tools.DialogStack;
import com.alibaba.fastjson.JSONObject;
import com.xh.libcommon.global.AppGlobals;
import com.xh.libcommon.listener.IExitListener;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.listener.IPayListener;
import com.xh.libcommon.listener.ISwitchAccountListener;
import com.xh.libcommon.model.OrderInfo;
import com.xh.libcommon.model.RoleInfo;
import com.xh.libcommon.model.UserInfo;
import com.xh.libcommon.tools.ChannelConfig;
import com.xh.libcommon.tools.LogUtil;
import com.xh.libcommon.tools.SpUtils;
import com.xh.libcommon.tools.encrypt.EncryptUtils;

import java.io.File;

public class SDKManager {
    private LoginDialogTips loginDialogTips;
    private Activity gameActivity;

    /**
     * Set true by handleLoginSuccess on a success code; nothing in this class clears it except an
     * explicit setLogin(false).
     */
    private boolean isLogin = false;
    private BallConfigBean ballConfigBean;
    private LoginBean loginBean;
    private Uinfo uinfo;
    private SdkUserInfo sdkUserInfo;
    public IExitListener iExitListener;
    private IInitListener iInitListener;
    private ILoginListener loginListener;
    private IPayListener payListener;
    private ExitGameBean mExitGameBean;
    private InitBean initBean;
    private Device device;
    private boolean isAdult;
    private RealnameInfoBean realnameInfoBean;
    private ISwitchAccountListener switchAccountListener;
    private ILogoutListener logoutListener;


    /**
     * Filled by orderInfo(OrderBean) and returned by getKrOrderInfo; it is separate from the
     * OrderInfo held in orderInfo.
     */
    private OrderBean orderBean;

    private OrderInfo orderInfo;
    private RoleInfo roleInfo;
    /**
     * Created on first use by getMainHandler and bound to the main looper, so anything posted to
     * it runs on the UI thread.
     */
    Handler mainHandler;
    public static SDKManager instance;

    /**
     * Lazily builds the single shared instance; because the method is synchronized, concurrent
     * first calls still create only one.
     */
    public static synchronized SDKManager getInstance() {
        if (instance == null) {
            instance = new SDKManager();
        }
        return instance;
    }

    public Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public Activity getGameActivity() {
        return gameActivity;
    }

    /**
     * handleLoginSuccess hands this activity to DialogStack.closeAll on every login result, so it
     * is read before any login outcome is reported.
     */
    public void setGameActivity(Activity gameActivity) {
        this.gameActivity = gameActivity;
    }

    public InitBean getInitBean() {
        return initBean;
    }

    /**
     * Decodes the encrypted device string in initBean.data.common with the game key from
     * ChannelConfig and parses the JSON into a Device; initBean, its data and common must be
     * non-null.
     */
    public void setInitBean(InitBean initBean) {
        String deviceJson = EncryptUtils.decodeString(initBean.data.common.device, ChannelConfig.getXhGameKey());
        LogUtil.openLog("device: " + deviceJson);
        File file = AppGlobals.getApplication().getCacheDir();
        System.out.println("========》" + file.getPath());
        // The device is parsed before initBean is stored, so if parsing throws, neither field
        // changes.
        this.device = JSONObject.parseObject(deviceJson, Device.class);
        this.initBean = initBean;
    }

    public Device getDevice() {
        return device;
    }

    public BallConfigBean getBallConfigBean() {
        return ballConfigBean;
    }

    public void setBallConfigBean(BallConfigBean ballConfigBean) {
        this.ballConfigBean = ballConfigBean;
    }

    public LoginBean getLoginBean() {
        return loginBean;
    }

    /**
     * Requires loginBean.data to be non-null: it parses the user info JSON into uinfo and stores
     * the access token through SpUtils under SDKConstants.token for getLasetToken.
     */
    public void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;
        LogUtil.d(" uinfo json :" + loginBean.data.getUinfoJson());
        this.uinfo = new Uinfo().parseUinfo(loginBean.data.getUinfoJson());
        SpUtils.putValue(SDKConstants.token, loginBean.data.access_token);
    }

    public Uinfo getUinfo() {
        return uinfo;
    }

    /**
     * Returns the token last saved by setLoginBean, or the empty default when none has been
     * stored.
     */
    public String getLasetToken() {
        return (String) SpUtils.getValue(SDKConstants.token, "");
    }

    public SdkUserInfo getSdkUserInfo() {
        return sdkUserInfo;
    }

    public IInitListener getiInitListener() {
        return iInitListener;
    }

    public void setiInitListener(IInitListener iInitListener) {
        this.iInitListener = iInitListener;
    }

    public ILoginListener getLoginListener() {
        return loginListener;

    }

    public void setLoginListener(ILoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public ISwitchAccountListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    public void setSwitchAccountListener(ISwitchAccountListener switchAccountListener) {
        this.switchAccountListener = switchAccountListener;
    }

    public ILogoutListener getLogoutListener() {
        return logoutListener;
    }

    public void setLogoutListener(ILogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public IPayListener getPayListener() {
        return payListener;
    }

    public void setPayListener(IPayListener payListener) {
        this.payListener = payListener;
    }

    public IExitListener getiExitListener() {
        return iExitListener;
    }

    public void setiExitListener(IExitListener iExitListener) {
        this.iExitListener = iExitListener;
    }

    /**
     * All dialogs are closed before the result is checked; the session is marked logged in only on
     * success. A null bean reports an empty message; a non-success code reports the bean's message.
     */
    public void handleLoginSuccess(LoginBean loginBean) {
        DialogStack.closeAll(getGameActivity());
        if (loginBean == null) {
            if (loginListener != null) {
                loginListener.onLoginFailed("");
            }
            return;
        }
        // Only SDKConstants.Codes.success counts as a login; any other code is passed on with the
        // bean's message and leaves the stored login state untouched.
        if (loginBean.getCode() != SDKConstants.Codes.success) {
            if (loginListener != null) {
                loginListener.onLoginFailed(loginBean.getMsg());
            }
            return;
        }
        this.setLogin(true);
        this.setLoginBean(loginBean);
        if (loginListener != null) {
            UserInfo userInfo = new UserInfo();
            userInfo.setToken(loginBean.data.access_token);
            // getUinfo here returns what setLoginBean parsed just above, so the bean must be
            // stored before building the UserInfo.
            userInfo.setUid(this.getUinfo().uid);
            loginListener.onLoginSuccess(userInfo);
        }
    }


    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public ExitGameBean getmExitGameBean() {
        return mExitGameBean;
    }

    /**
     * False until setAdult is called; nothing else in this class changes it.
     */
    public boolean isAdult() {
        return isAdult;
    }

    public void setAdult(boolean adult) {
        isAdult = adult;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setUserName(String nickName) {
    }

    /**
     * Stores the order bean that getKrOrderInfo returns; it stays null until this is called.
     */
    public void orderInfo(OrderBean orderBean) {
        this.orderBean = orderBean;
    }

    public void OrderInfo(OrderBean orderBean) {
    }

    public OrderBean getKrOrderInfo() {
        return orderBean;
    }
}
