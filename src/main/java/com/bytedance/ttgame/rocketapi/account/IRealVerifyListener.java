/*
 * Both outcomes pass a RealVerifyInfo with its flag and error.
 */
package com.bytedance.ttgame.rocketapi.account;

public interface IRealVerifyListener {
    void onSuccess(RealVerifyInfo info);

    void onFailed(RealVerifyInfo info);
}
