package com.drametor.gamesdk.channel.sdk;

import android.app.Activity;

import com.drametor.gamesdk.channel.base.BaseChannel;
import com.drametor.gamesdk.channel.base.BaseChannelAccount;
import com.drametor.gamesdk.channel.base.BaseChannelInit;
import com.drametor.gamesdk.channel.vivo.VivoAds;
import com.drametor.gamesdk.channel.vivo.VivoUnionHelper;
import com.drametor.gamesdk.common.bean.CheckRealNameResult;
import com.drametor.gamesdk.common.bean.CreateOrderResult;
import com.drametor.gamesdk.common.bean.GameConfigResult;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.bean.OrderStatusResult;
import com.drametor.gamesdk.common.bean.PayOrderBean;
import com.drametor.gamesdk.common.bean.ResponseResult;
import com.drametor.gamesdk.common.callback.SDKQuestionnaireCallback;
import com.drametor.gamesdk.common.interfaces.AccountListener;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.module.account.AccountModule;
import com.drametor.gamesdk.module.data_log.DataLogModule;
import com.drametor.gamesdk.module.init.InitModule;
import com.drametor.ywsdk.ad.RewardAdCallback;
import com.drametor.ywsdk.callback.PayStatusCallBack;

/**
 * Vivo channel. Logging and account work go through the shared modules. Login, pay, role reports
 * and exit go through the Vivo union helper.
 */
public class VivoChannel extends BaseChannel {

    private final VivoUnionHelper mVivoUnionHelper = VivoUnionHelper.getInstance();

    /**
     * 创角
     *
     * @param roleId       角色ID
     * @param roleName     角色名称
     * @param serverId     服务器ID
     * @param serverName   服务器名称
     * @param roleLevel    角色等级
     * @param extensionStr 扩展字段
     */
    @Override
    public void creatingRole(String roleId, String roleName, String serverId, String serverName, int roleLevel, String extensionStr) {
        DataLogModule.getInstance().reportCreateRole(mActivity.getApplicationContext(), roleId, roleName, serverId, serverName, roleLevel, extensionStr, null);
        // The same role report goes to Vivo on role creation and on level-up, with the level sent
        // as text, e.g. 12 becomes "12".
        mVivoUnionHelper.reportRoleInfo(roleId, roleLevel + "", roleName, serverId, serverName);
    }

    /**
     * 退出游戏
     */
    @Override
    public void exit() {
        mVivoUnionHelper.exit(mActivity);
    }

    /**
     * 初始化
     *
     * @param activity    Activity
     * @param appid       游戏ID
     * @param appKey      游戏密钥
     * @param channel     渠道
     * @param callBackListener 初始化回调
     */
    @Override
    public void init(Activity activity, String appid, String appKey, String channel, CallBackListener callBackListener) {
        super.init(activity, appid, appKey, channel, callBackListener);
        // The Vivo union SDK is not started here. That happens in onSubModuleInitSuccess, once the
        // game config has arrived.
        InitModule.getInstance().init(activity, appid, appKey, channel, mInitModuleListener,false);
    }

    /**
     * 升级
     *
     * @param roleId       角色ID
     * @param roleName     角色名称
     * @param serverId     服务器ID
     * @param serverName   服务器名称
     * @param roleLevel    角色等级
     * @param extensionStr 扩展字段
     */
    @Override
    public void levelLog(String roleId, String roleName, String serverId, String serverName, int roleLevel, String extensionStr) {
        DataLogModule.getInstance().reportLevel(mActivity,roleId,roleName,serverId,serverName,roleLevel,extensionStr);
        mVivoUnionHelper.reportRoleInfo(roleId, roleLevel + "", roleName, serverId, serverName);
    }

    /**
     * 加载视频，提前加载的情况，防止显示时耗时问题
     *
     * @param rewardAdCallback 广告加载回调
     */
    @Override
    public void loadVideoAd(RewardAdCallback rewardAdCallback) {
        super.loadVideoAd(rewardAdCallback);
        // Preloads through BaseChannelInit so the later show does not wait for the download.
        BaseChannelInit.getInstance().loadVideoAd(rewardAdCallback);
    }

    /**
     * 登录
     *
     * @param activity         Activity
     * @param accountListener SDK登录回调
     */
    @Override
    public void login(Activity activity, AccountListener<String> accountListener) {
        super.login(activity, accountListener);
        // The account module must be initialized and its listener set before the Vivo login
        // starts, so the login result reaches mAccountModuleListener.
        AccountModule.getInstance().init(activity);
        AccountModule.getInstance().setAccountModuleListener(mAccountModuleListener);
        mVivoUnionHelper.login(activity);
    }

    /**
     * 生命周期 onDestroy
     *
     * @param activity Activity
     */
    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
    }

    /**
     * 实名认证等待后回调
     *
     * @param type 类型 login
     * @param result 实名认证结果
     */
    @Override
    public void onSubCheckRealName(String type, CheckRealNameResult result) {
        // Only the "login" type continues the login flow; other types are ignored. A null type
        // throws here.
        if (type.equals("login")) {
            BaseChannelAccount.getInstance().checkRealNameLogin(mActivity, result, mProjectLoginListener);
        }
    }

    /**
     * 登录成功回调
     *
     * @param loginResult 登录结果
     */
    @Override
    public void onSubLoginSuccess(LoginResult loginResult) {
        //登录入口2,显示公告窗口
        BaseChannelAccount.getInstance().onLoginSuccessCheckAnnouncementAction2(loginResult);

        //登录入口3,实名认证
        BaseChannelAccount.getInstance().onLoginSuccessCheckRealNameAction3(loginResult);

        //登录入口4,开启定时器
        BaseChannelAccount.getInstance().onLoginSuccessTimerAction4(loginResult);
    }

    /**
     * 模块初始化成功回调
     *
     * @param config 游戏配置
     */
    @Override
    public void onSubModuleInitSuccess(GameConfigResult config) {
        // The Vivo SDK starts before the game's init listener is told of success, so the game
        // never sees success before this call.
        mVivoUnionHelper.initSDK(mActivity);
        // Ads are set up only when ad_kg is exactly 1. Any other value leaves no Vivo ad strategy
        // registered.
        if (config.getAd_kg() == 1) {
            BaseChannelInit.getInstance().setAdKg(true);
            // ad_user_id becomes the ad media id. "0" fills the csj slot, and the reward callback
            // URL is empty.
            VivoAds vivoAds = new VivoAds(mActivity, BaseChannelInit.getInstance(), config.getAd_user_id(), "0", config.getAd_unit_id(), "");
            BaseChannelInit.getInstance().setAdStrategy(vivoAds);
        }
        // A null init listener is tolerated; the config is then simply not passed on.
        if (mProjectInitListener != null) {
            mProjectInitListener.onSuccess(config);
        }
    }

    /**
     * 显示问卷
     *
     * @param url  问卷链接
     * @param type 问卷方式
     */
    @Override
    public void showQuestionnaire(String url, String type, SDKQuestionnaireCallback sdkQuestionnaireCallback) {
        super.showQuestionnaire(url, type, sdkQuestionnaireCallback);
        AccountModule.getInstance().showQuestionnaire(url, type);
    }

    /**
     * 切换账号
     */
    @Override
    public void onSubSwitchAccount() {
        // Vivo login is started again only when the account module reports that the switch-account
        // login is showing.
        if (AccountModule.getInstance().isShowSwitchAccountLogin()) {
            mVivoUnionHelper.login(mActivity);
        }
    }

    /**
     * 支付
     *
     * @param orderId           订单号
     * @param productId         商品ID
     * @param productName       商品名称
     * @param productDesc       商品描述
     * @param price             商品价格
     * @param roleId            角色ID
     * @param roleName          角色名称
     * @param roleLevel         角色等级
     * @param serverId          服务器ID
     * @param serverName        服务器名称
     * @param payStatusCallBack 支付回调
     */
    @Override
    public void pay(String orderId, String productId, String productName, String productDesc, String price, String roleId, String roleName, String roleLevel, int serverId, String serverName, PayStatusCallBack payStatusCallBack) {
        super.pay(orderId, productId, productName, productDesc, price, roleId, roleName, roleLevel, serverId, serverName, payStatusCallBack);
        // Bundles the order fields for Vivo. Note that serverId is an int here while the other ids
        // are strings.
        PayOrderBean payOrderBean = new PayOrderBean(orderId, productId, productName, productDesc, price, roleId, roleName, roleLevel, serverId, serverName);
        mVivoUnionHelper.pay(mActivity, payOrderBean, payStatusCallBack);
    }

    /**
     * 支付关闭
     */
    @Override
    public void onSubPayClose() {

    }

    /**
     * 心跳回调
     *
     * @param loginResult 心跳返回的数据
     */
    @Override
    public void onSubHeart(ResponseResult<LoginResult> loginResult) {

    }

    /**
     * 获取配置失败
     *
     * @param errorCode 错误码
     * @param msg 错误信息
     */
    @Override
    public void onSubGetConfigFailed(int errorCode,String msg) {

    }

    /**
     * 登录失败
     *
     * @param msg 失败的提示文本
     */
    @Override
    public void onSubLoginFailed(String msg) {

    }

    /**
     * 创建订单成功
     *
     * @param createOrderResult 订单返回的数据
     */
    @Override
    public void onSubCreateOrderSuccess(CreateOrderResult createOrderResult) {

    }

    /**
     * 创建订单失败
     *
     * @param errorCode 错误码
     * @param msg       失败的提示文本
     */
    @Override
    public void onSubCreateOrderFailed(int errorCode,String msg) {

    }

    /**
     * 查询订单成功
     *
     * @param orderStatusResult 订单返回的数据
     */
    @Override
    public void onSubCheckOrderStatusSuccess(OrderStatusResult orderStatusResult) {

    }

    /**
     * 查询订单失败
     */
    @Override
    public void onSubCheckOrderStatusFailed() {

    }

    @Override
    public void showVideoAd(String scene, String adUnitId, String userId) {
        // If ad_kg was 1, BaseChannelInit was given a VivoAds strategy during module init.
        BaseChannelInit.getInstance().showVideoAd(scene, adUnitId, userId);
    }
}
