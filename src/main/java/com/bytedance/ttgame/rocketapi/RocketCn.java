package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.content.Context;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;

/**
 * The game's way into the SDK.
 */
public class RocketCn {
    private static final RocketCn INSTANCE = new RocketCn();

    public static RocketCn getInstance() {
        return INSTANCE;
    }

    public <T extends IModuleApi> T getComponent(Class<T> aClass) {
        return ModuleManager.INSTANCE.getPublicService(aClass);
    }

    private IRocketCnApi api() {
        return getComponent(IRocketCnApi.class);
    }

    public String getDeviceID(Context context) {
        return api().getDeviceID(context);
    }

    public String getSdkOpenId(Context context) {
        return api().getSdkOpenId(context);
    }

    public void isVerifyV2(Activity activity, IRealVerifyListener listener) {
        api().isVerifyV2(activity, listener);
    }

    public void loginWithAuthCode(Activity activity, int channelCode, String authCode, IAccountCallback<UserInfoResult> callback) {
        api().loginWithAuthCode(activity, channelCode, authCode, callback);
    }

    public void privacyProtection(Activity activity, ICallback<Boolean> callback) {
        api().privacyProtection(activity, callback);
    }
}
