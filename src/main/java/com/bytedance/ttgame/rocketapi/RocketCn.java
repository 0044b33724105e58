package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.content.Context;
import com.bytedance.ttgame.channel.BaseCnChannel;
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener;

/**
 * The game's way into the SDK: the one channel instance, which ModuleManager also hands out as the
 * public IRocketCnApi.
 */
public class RocketCn extends BaseCnChannel {
    private static final RocketCn INSTANCE = new RocketCn();

    public static RocketCn getInstance() {
        return INSTANCE;
    }

    // The helpers of the channel SDK look these up on this class by reflection, so they are
    // declared here and not only inherited.

    @Override
    public String getDeviceID(Context context) {
        return super.getDeviceID(context);
    }

    @Override
    public String getSdkOpenId(Context context) {
        return super.getSdkOpenId(context);
    }

    @Override
    public void isVerifyV2(Activity activity, IRealVerifyListener listener) {
        super.isVerifyV2(activity, listener);
    }
}
