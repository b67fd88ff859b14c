/*
 * Holds game configuration: login and phone options, bili identifiers, ad and push settings,
 * update details, real-name rules, a nested config bean, the float-window list and a reporting
 * bean. Field initializers set the values an instance has before anything assigns them. The no-arg
 * constructor keeps those values for any deserializer that calls it and skips absent keys. Getters
 * and setters only read and write fields, and toString prints every field on one line.
 */
package com.drametor.gamesdk.common.bean;

import java.util.List;

public class GameConfigResult {

    // 是否开启一键登录
    private int  showPhoneLogin = 1;
    /**
     * canPhoneLogin, like showPhoneLogin, starts at 1 rather than the int default of 0, so it
     * reads as 1 until assigned.
     */
    private int canPhoneLogin = 1;
    /**
     * Each String field initialised to "-1" stays non-null until something assigns null. Callers
     * should expect "-1" as the unassigned value, not null or an empty string.
     */
    private String biliAppKey = "-1";
    private int showPepleAppeal = 1;
    private String biliServerId = "-1";
    /**
     * Int fields without an initializer start at 0, including bindMobileForce, is_update,
     * showBindMobileForce and userAgree.
     */
    private int bindMobileForce;
    private int showFcmPhoto = 1;
    private String biliServerName = "-1";
    private String ad_unit_id = "-1";
    private int is_update;
    /**
     * update_url starts empty while update_message starts at "-1". An unassigned update check
     * therefore sees different placeholders in the two fields.
     */
    private String update_url = "";
    /**
     * Typed as Object, so the value can have any runtime type. Callers must check that type before
     * casting.
     */
    private Object realname_config;
    /**
     * sdk_list, config and report have no initializer and stay null until assigned.
     */
    private List<FloatWindowDataBean> sdk_list;
    private String biliAppId = "-1";
    private int showBindMobileForce;
    private String showTransAcount = "-1";
    private String phoneLoginKey = "-1";
    private String ad_user_id = "-1";
    private String adSecret = "-1";
    private String biliMerchantId = "-1";
    private String update_message = "-1";
    private int userAgree;
    private ConfigBean config;
    /**
     * Left at its starting value of 0, ads stay off.
     */
    private int ad_kg; // 0 关闭 1开启
    /**
     * Left at its starting value of 0, push stays off.
     */
    private int pushKg; // 是否开启集成推送功能，0不开启，1开启
    /**
     * Its starting value of 0 matches none of the four listed platform types.
     */
    private int pushChannel; // 平台类型，1小米，2华为，3oppo，4vivo
    /**
     * pushAppId and pushAppKey have no initializer, so unlike the "-1" strings they start as null.
     */
    private String pushAppId; // 详见平台类型
    private String pushAppKey; // 详见平台类型
    /**
     * Starts at 0, which is the not-forced case.
     */
    private int rz_bs; // 0不强制验证 1强制 大于1成年
    private ThirdPartyStatisticsSDKDataBean report;

    public GameConfigResult() {
    }

    public String getAdSecret() {
        return adSecret;
    }

    public int getAd_kg() {
        return ad_kg;
    }

    public String getAd_unit_id() {
        return ad_unit_id;
    }

    public String getAd_user_id() {
        return ad_user_id;
    }

    public String getBiliAppId() {
        return biliAppId;
    }

    public String getBiliAppKey() {
        return biliAppKey;
    }

    public String getBiliMerchantId() {
        return biliMerchantId;
    }

    public String getBiliServerId() {
        return biliServerId;
    }

    public String getBiliServerName() {
        return biliServerName;
    }

    public int getBindMobileForce() {
        return bindMobileForce;
    }

    public int getCanPhoneLogin() {
        return canPhoneLogin;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public int getIs_update() {
        return is_update;
    }

    public String getPhoneLoginKey() {
        return phoneLoginKey;
    }

    public String getPushAppId() {
        return pushAppId;
    }

    public String getPushAppKey() {
        return pushAppKey;
    }

    public int getPushChannel() {
        return pushChannel;
    }

    public int getPushKg() {
        return pushKg;
    }

    public Object getRealname_config() {
        return realname_config;
    }

    public ThirdPartyStatisticsSDKDataBean getReport() {
        return report;
    }

    public int getRz_bs() {
        return rz_bs;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's state.
     */
    public List<FloatWindowDataBean> getSdk_list() {
        return sdk_list;
    }

    public int getShowBindMobileForce() {
        return showBindMobileForce;
    }

    public int getShowFcmPhoto() {
        return showFcmPhoto;
    }

    public int getShowPepleAppeal() {
        return showPepleAppeal;
    }

    public int getShowPhoneLogin() {
        return showPhoneLogin;
    }

    public String getShowTransAcount() {
        return showTransAcount;
    }

    public String getUpdate_message() {
        return update_message;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public int getUserAgree() {
        return userAgree;
    }

    public void setAdSecret(String adSecret) {
        this.adSecret = adSecret;
    }

    public void setAd_kg(int ad_kg) {
        this.ad_kg = ad_kg;
    }

    public void setAd_unit_id(String ad_unit_id) {
        this.ad_unit_id = ad_unit_id;
    }

    public void setAd_user_id(String ad_user_id) {
        this.ad_user_id = ad_user_id;
    }

    public void setBiliAppId(String biliAppId) {
        this.biliAppId = biliAppId;
    }

    public void setBiliAppKey(String biliAppKey) {
        this.biliAppKey = biliAppKey;
    }

    public void setBiliMerchantId(String biliMerchantId) {
        this.biliMerchantId = biliMerchantId;
    }

    public void setBiliServerId(String biliServerId) {
        this.biliServerId = biliServerId;
    }

    public void setBiliServerName(String biliServerName) {
        this.biliServerName = biliServerName;
    }

    public void setBindMobileForce(int bindMobileForce) {
        this.bindMobileForce = bindMobileForce;
    }

    public void setCanPhoneLogin(int canPhoneLogin) {
        this.canPhoneLogin = canPhoneLogin;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public void setIs_update(int is_update) {
        this.is_update = is_update;
    }

    public void setPhoneLoginKey(String phoneLoginKey) {
        this.phoneLoginKey = phoneLoginKey;
    }

    public void setPushAppId(String pushAppId) {
        this.pushAppId = pushAppId;
    }

    public void setPushAppKey(String pushAppKey) {
        this.pushAppKey = pushAppKey;
    }

    public void setPushChannel(int pushChannel) {
        this.pushChannel = pushChannel;
    }

    public void setPushKg(int pushKg) {
        this.pushKg = pushKg;
    }

    public void setRealname_config(Object realname_config) {
        this.realname_config = realname_config;
    }

    public void setReport(ThirdPartyStatisticsSDKDataBean report) {
        this.report = report;
    }

    public void setRz_bs(int rz_bs) {
        this.rz_bs = rz_bs;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getSdk_list.
     */
    public void setSdk_list(List<FloatWindowDataBean> sdk_list) {
        this.sdk_list = sdk_list;
    }

    public void setShowBindMobileForce(int showBindMobileForce) {
        this.showBindMobileForce = showBindMobileForce;
    }

    public void setShowFcmPhoto(int showFcmPhoto) {
        this.showFcmPhoto = showFcmPhoto;
    }

    public void setShowPepleAppeal(int showPepleAppeal) {
        this.showPepleAppeal = showPepleAppeal;
    }

    public void setShowPhoneLogin(int showPhoneLogin) {
        this.showPhoneLogin = showPhoneLogin;
    }

    public void setShowTransAcount(String showTransAcount) {
        this.showTransAcount = showTransAcount;
    }

    public void setUpdate_message(String update_message) {
        this.update_message = update_message;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    public void setUserAgree(int userAgree) {
        this.userAgree = userAgree;
    }

    /**
     * Concatenates every field, printing nested beans through their own toString and null as
     * "null". The order differs from the declarations; for example, rz_bs follows realname_config.
     */
    @Override
    public String toString() {
        return "GameConfigResult{" +
                "showPhoneLogin=" + showPhoneLogin +
                ", canPhoneLogin=" + canPhoneLogin +
                ", biliAppKey='" + biliAppKey + '\'' +
                ", showPepleAppeal=" + showPepleAppeal +
                ", biliServerId='" + biliServerId + '\'' +
                ", bindMobileForce=" + bindMobileForce +
                ", showFcmPhoto=" + showFcmPhoto +
                ", biliServerName='" + biliServerName + '\'' +
                ", ad_unit_id='" + ad_unit_id + '\'' +
                ", is_update=" + is_update +
                ", realname_config=" + realname_config +
                ", rz_bs=" + rz_bs +
                ", update_url='" + update_url + '\'' +
                ", sdk_list=" + sdk_list +
                ", showBindMobileForce=" + showBindMobileForce +
                ", biliAppId='" + biliAppId + '\'' +
                ", showTransAcount='" + showTransAcount + '\'' +
                ", phoneLoginKey='" + phoneLoginKey + '\'' +
                ", ad_user_id='" + ad_user_id + '\'' +
                ", adSecret='" + adSecret + '\'' +
                ", biliMerchantId='" + biliMerchantId + '\'' +
                ", update_message='" + update_message + '\'' +
                ", userAgree=" + userAgree +
                ", config=" + config +
                ", ad_kg=" + ad_kg +
                ", pushKg=" + pushKg +
                ", pushChannel=" + pushChannel +
                ", pushAppId='" + pushAppId + '\'' +
                ", pushAppKey='" + pushAppKey + '\'' +
                ", report=" + report +
                '}';
    }
}
