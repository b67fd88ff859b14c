/*
 * Reply of /init. HttpApi.init stores it in SDKManager only when code equals
 * SDKConstants.Codes.success. The nested DataBean and CommonBean exist so that fastjson can reach
 * the device text at data.common.
 */
package com.xh.channel.bean;

/** Reply of /init; data.common.device is the encoded Device JSON. */
public class InitBean extends BaseBean {
    public DataBean data;

    /**
     * Returns a plain int, while LoginBean's getter boxes the code to Integer.
     */
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        public CommonBean common;
    }

    public static class CommonBean {
        public String device;
    }
}
