/*
 * Reply of /channel/login. VivoPluginLogic passes the whole bean to SDKManager.handleLoginSuccess,
 * with access_token and the uinfo JSON text inside data.
 */
package com.xh.channel.bean;

/** Reply of /channel/login. */
public class LoginBean extends BaseBean {
    public DataBean data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        public String access_token;
        /** User info as JSON text, e.g. {"uid":"..."}. */
        public String uinfo;

        /**
         * Returns the raw text; Uinfo.parseUinfo turns it into a Uinfo.
         */
        public String getUinfoJson() {
            return uinfo;
        }
    }
}
