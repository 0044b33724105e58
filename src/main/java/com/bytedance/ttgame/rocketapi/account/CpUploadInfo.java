package com.bytedance.ttgame.rocketapi.account;

/**
 * The game's role, as reported on role creation, level-up, entering the game and exit.
 */
public class CpUploadInfo {
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String serverId;
    public String serverName;
}
