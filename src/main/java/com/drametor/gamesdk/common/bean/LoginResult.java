/*
 * Holds the data returned by a login: tokens, user identity, play and verification flags, an
 * article list and account details. Each field carries a Gson @SerializedName naming the JSON key
 * it is read from and written to, so Java names can differ from keys, as with accessToken and
 * access_token. Getters and setters only read and write fields, and toString prints every field.
 */
package com.drametor.gamesdk.common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResult {


    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("uid")
    private String uid;
    @SerializedName("wskey")
    private String wskey;
    /**
     * keguan, isIdcard, isPopup, canPlay and isAdult are boxed Integers, so they are null when
     * nothing assigns them. Unboxing a null one to int throws a NullPointerException, so callers
     * must check for null first.
     */
    @SerializedName("keguan")
    private Integer keguan;
    @SerializedName("is_idcard")
    private Integer isIdcard;
    @SerializedName("is_popup")
    private Integer isPopup;
    @SerializedName("oauth_token")
    private String oauthToken;
    @SerializedName("can_play")
    private Integer canPlay;
    @SerializedName("name")
    private String name;
    @SerializedName("mobile")
    private String mobile;
    /**
     * Null until assigned; nothing here supplies an empty list.
     */
    @SerializedName("article")
    private List<ArticleDataBean> article;
    @SerializedName("is_adult")
    private Integer isAdult;
    @SerializedName("password")
    private String password;
    @SerializedName("unique_code")
    private String uniqueCode;
    /**
     * A primitive boolean, so it reads false when nothing assigns it.
     */
    @SerializedName("regTag")
    private boolean regTag;
    /**
     * The JSON key accountId feeds the field jiuYouAccountId. The field starts as "" rather than
     * null, as does open_id below. Because Gson runs the no-arg constructor first, a response
     * without that key keeps the "".
     */
    @SerializedName("accountId")
    private String jiuYouAccountId = "";
    @SerializedName("open_id")
    private String open_id = "";
    /**
     * A primitive long, so it reads 0 when nothing assigns it.
     */
    @SerializedName("userCreatedTime")
    private long userCreatedTime;

    public LoginResult() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public List<ArticleDataBean> getArticle() {
        return article;
    }

    public Integer getCanPlay() {
        return canPlay;
    }

    public Integer getIsAdult() {
        return isAdult;
    }

    public Integer getIsIdcard() {
        return isIdcard;
    }

    public Integer getIsPopup() {
        return isPopup;
    }

    public String getJiuYouAccountId() {
        return jiuYouAccountId;
    }

    public Integer getKeguan() {
        return keguan;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getOauthToken() {
        return oauthToken;
    }

    public String getOpen_id() {
        return open_id;
    }

    public String getPassword() {
        return password;
    }

    public String getUid() {
        return uid;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public long getUserCreatedTime() {
        return userCreatedTime;
    }

    public String getWskey() {
        return wskey;
    }

    /**
     * Uses the "is" prefix that JavaBeans expects for a boolean getter.
     */
    public boolean isRegTag() {
        return regTag;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setArticle(List<ArticleDataBean> article) {
        this.article = article;
    }

    public void setCanPlay(Integer canPlay) {
        this.canPlay = canPlay;
    }

    public void setIsAdult(Integer isAdult) {
        this.isAdult = isAdult;
    }

    public void setIsIdcard(Integer isIdcard) {
        this.isIdcard = isIdcard;
    }

    public void setIsPopup(Integer isPopup) {
        this.isPopup = isPopup;
    }

    public void setJiuYouAccountId(String jiuYouAccountId) {
        this.jiuYouAccountId = jiuYouAccountId;
    }

    public void setKeguan(Integer keguan) {
        this.keguan = keguan;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOauthToken(String oauthToken) {
        this.oauthToken = oauthToken;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRegTag(boolean regTag) {
        this.regTag = regTag;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public void setUserCreatedTime(long userCreatedTime) {
        this.userCreatedTime = userCreatedTime;
    }

    public void setWskey(String wskey) {
        this.wskey = wskey;
    }

    /**
     * Writes every field on one line. The article list prints through each ArticleDataBean's own
     * toString, and null fields print as "null".
     */
    @Override
    public String toString() {
        return "LoginResult{" +
                "accessToken='" + accessToken + '\'' +
                ", uid='" + uid + '\'' +
                ", wskey='" + wskey + '\'' +
                ", keguan=" + keguan +
                ", isIdcard=" + isIdcard +
                ", isPopup=" + isPopup +
                ", oauthToken='" + oauthToken + '\'' +
                ", canPlay=" + canPlay +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", article=" + article +
                ", isAdult=" + isAdult +
                ", password='" + password + '\'' +
                ", uniqueCode='" + uniqueCode + '\'' +
                ", regTag=" + regTag +
                ", jiuYouAccountId='" + jiuYouAccountId + '\'' +
                ", open_id='" + open_id + '\'' +
                ", userCreatedTime='" + userCreatedTime + '\'' +
                '}';
    }
}
