package com.bytedance.ttgame.core.net;

/**
 * Who the SDK's requests are made for: the user id is asked for at each request.
 */
public class TTNetUtil {
    public interface UserInfoContext {
        String getUserId();
    }

    private static volatile UserInfoContext userInfoContext;

    public static void setUserInfoContext(UserInfoContext context) {
        userInfoContext = context;
    }

    /** The current user's id, or null when no user context is set. */
    public static String getUserId() {
        UserInfoContext context = userInfoContext;
        return context == null ? null : context.getUserId();
    }
}
