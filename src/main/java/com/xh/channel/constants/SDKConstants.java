/*
 * Shared keys and codes: the SpUtils key for the login token, the user database file name, the
 * success code 200 compared against BaseBean.code, and the actions sent with /role/log.
 */
package com.xh.channel.constants;

/** Keys and codes of the plug-in layer. */
public class SDKConstants {
    /** SpUtils key of the plug-in login token. */
    public static final String token = "token";
    public static final String USER_DATA_BASE = "xh_user.db";

    public static class Codes {
        public static final int success = 200;
    }

    /** The action sent with /role/log. */
    public static class RoleAction {
        public static final String enterGame = "enterGame";
        public static final String roleCreate = "roleCreate";
        public static final String roleUplevel = "roleUplevel";
    }
}
