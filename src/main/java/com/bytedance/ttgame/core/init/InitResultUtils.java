/*
 * Builds the success InitResult: code 0 and the device id passed in.
 */
package com.bytedance.ttgame.core.init;

import com.bytedance.ttgame.rocketapi.callback.InitResult;

public class InitResultUtils {
    public static InitResult getSucInitResult(String did) {
        InitResult initResult = new InitResult();
        initResult.code = 0;
        initResult.did = did;
        return initResult;
    }
}
