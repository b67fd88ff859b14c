/* Stand-in for the vivo union SDK (sign-in, billing, shortcuts); written from its callers, not the real library. */
package com.vivo.unionsdk.open;

public class VivoRoleInfo {

    private final String mRoleId;
    private final String mRoleLevel;
    private final String mRoleName;
    private final String mServerId;
    private final String mServerName;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serverId, String serverName) {
        mRoleId = roleId;
        mRoleLevel = roleLevel;
        mRoleName = roleName;
        mServerId = serverId;
        mServerName = serverName;
    }

    public String getRoleId() {
        return mRoleId;
    }

    public String getRoleLevel() {
        return mRoleLevel;
    }

    public String getRoleName() {
        return mRoleName;
    }

    public String getServerId() {
        return mServerId;
    }

    public String getServerName() {
        return mServerName;
    }
}
