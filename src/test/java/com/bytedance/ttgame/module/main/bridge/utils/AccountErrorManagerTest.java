/*
 * Checks the two converters that turn an account failure into bridge JSON: with no result the
 * client code and given message are used, with extraErrorCode 0; with a GSDKError its own code,
 * message and extra message take precedence.
 */
package com.bytedance.ttgame.module.main.bridge.utils;

import static org.junit.Assert.assertEquals;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountErrorManagerTest {
    @Test
    public void usesTheErrorOrFallsBackToClientCodeAndMessage() throws Exception {
        // The cast picks the UserInfoResult overload for the null argument.
        JSONObject fallback = AccountErrorManager.convertFailInfoToJson((UserInfoResult) null, "timeout");
        assertEquals(-105999, fallback.getInt("code"));
        assertEquals("timeout", fallback.getString("message"));
        assertEquals(0, fallback.getInt("extraErrorCode"));

        JSONObject own = AccountErrorManager.convertGSDKErrorToJson(
                new GSDKError(-1001, "bad token", 7, "expired", "x"), "timeout");
        assertEquals(-1001, own.getInt("code"));
        assertEquals("bad token", own.getString("message"));
        assertEquals("expired", own.getString("extraErrorMessage"));
    }
}
