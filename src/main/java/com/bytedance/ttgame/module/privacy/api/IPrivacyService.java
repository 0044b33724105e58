package com.bytedance.ttgame.module.privacy.api;

import android.app.Activity;
import android.content.Context;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * The player's consent to the privacy policy, asked for in its own process before the game starts.
 */
public interface IPrivacyService extends IModuleApi {
    boolean isAgreedPrivacyProtection(Context context);

    boolean isPrivacyProtectionProcess(Context context);

    void privacyProtection(Activity activity, String privacyUrl, ICallback callback);
}
