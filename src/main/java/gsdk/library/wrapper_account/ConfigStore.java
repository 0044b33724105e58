/*
 * Declares a store of session, device, locale, policy and user settings that is read through
 * getters and written through setters, with save, reset, clearAll and clearUser as bulk
 * operations. A StateListener can be attached and removed, and setRequestState accepts the same
 * RequestState type such a listener receives. Some getter and setter pairs do not share types, so
 * a value does not pass unchanged between them. getLocale returns an int while setLocale takes a
 * String, and getTimeout returns an int while setTimeout takes a long.
 */
package gsdk.library.wrapper_account;

import java.util.HashMap;

public interface ConfigStore {
    String getAccessKey();

    /**
     * Looks up a single PlatformAccount by String key, whereas setAccounts takes a whole HashMap
     * keyed by String.
     */
    PlatformAccount getAccount(String str);

    int getAppState();

    String getAppName();

    String getChannel();

    String getCookie();

    String getCountry();

    String getDeviceId();

    String getDomain();

    long getExpireTime();

    String getFragment();

    int getHeight();

    String getInstallId();

    String getLanguage();

    long getLastUpdateTime();

    int getLocale();

    int getLoginType();

    String getPath();

    int getPlatformId();

    String getPolicyVersion();

    int getPolicy();

    String getQuery();

    int getRegionCode();

    String getRegion();

    int getRetryCount();

    int getDevice();

    String getScheme();

    String getSessionId();

    int getSdkMode();

    int getTimeout();

    String getTitle();

    String getToken();

    long getTimestamp();

    UserInfo getUserInfo();

    String getUserAgent();

    int getWidth();

    /**
     * Takes a String key and returns a boolean. It and getAccount are the only queries here that
     * take an argument.
     */
    boolean hasKey(String str);

    boolean isDebug();

    boolean isEnabled();

    boolean isFirstLaunch();

    boolean isMuted();

    boolean isNotified();

    boolean isPrivacyAccepted();

    boolean isReady();

    void clearAll();

    void clearUser();

    /**
     * Counterpart of setStateListener. Both take a StateListener, whose onStateChanged receives a
     * RequestState.
     */
    void removeStateListener(StateListener stateListener);

    void reset();

    void save();

    void setAccessKey(String str);

    void setAccounts(HashMap<String, PlatformAccount> map);

    void setAppName(String str);

    void setAppState(int i);

    void setChannel(String str);

    void setChannelId(int i);

    void setCountry(String str);

    void setDebug(boolean flag);

    void setDescription(String str);

    void setDeviceId(String str);

    void setDomain(String str);

    void setEnabled(boolean flag);

    void setExpireTime(long value);

    void setFirstLaunch(boolean flag);

    void setFragment(String str);

    void setHost(String str);

    void setInstallId(String str);

    void setLanguage(String str);

    void setLastUpdateTime(long value);

    void setLoginType(int i);

    void setLocale(String str);

    void setMode(int i);

    void setMuted(boolean flag);

    void setNotified(boolean flag);

    void setPath(String str);

    void setPolicy(int i);

    void setPolicyVersion(String str);

    void setPrivacyAccepted(boolean flag);

    void setQuery(String str);

    void setReady(boolean flag);

    void setRegion(String str);

    void setRegionCode(int i);

    void setRequestState(RequestState requestState);

    void setRetryCount(int i);

    void setRetryDelay(int i);

    void setRetryLimit(int i);

    void setScheme(String str);

    void setSessionId(String str);

    void setSessionTimeout(int i);

    void setStateListener(StateListener stateListener);

    void setTimeout(long value);

    void setTitle(String str);

    void setToken(String str);

    void setUserInfo(UserInfo userInfo);

    /**
     * Overload of setUserInfo that takes an extra boolean alongside the UserInfo.
     */
    void setUserInfo(UserInfo userInfo, boolean flag);

    void setUserAgent(String str);

    void setVersion(int i);
}
