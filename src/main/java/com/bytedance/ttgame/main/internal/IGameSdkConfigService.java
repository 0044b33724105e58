package com.bytedance.ttgame.main.internal;

/**
 * Values the SDK keeps for the current run: the version, the GM patch version, the login id of
 * this start, the UI flag, the BOE header and the access token of the logged-in user.
 */
public interface IGameSdkConfigService {
    String getSdkVersion();

    /** The version the overseas (global) flavor reports. */
    String getGlobalSdkVersion();

    /** The id the remote settings are fetched for. */
    String getUniqueId();

    /** When the user of this install was created, in ms. */
    String getUserCreateTime();

    void setGMPatchVersion(String version);

    String getGMPatchVersion();

    /** Starts a new login id for this run of the SDK. */
    void setLoginId();

    String getLoginId();

    void setUiFlag(int flag);

    void setBoeHeader(String boeHeader);

    void setAccessToken(String accessToken);

    String getAccessToken();
}
