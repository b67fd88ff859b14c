/*
 * Role fields, all stored as text. VivoPluginLogic parses roleLevel and serverId to int, so both
 * must be numeric.
 */
package com.xh.libcommon.model;

/** The game's role. */
public class RoleInfo {
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String serverId;
    public String serverName;
}
