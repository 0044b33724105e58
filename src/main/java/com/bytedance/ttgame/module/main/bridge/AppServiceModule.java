/*
 * Relays deep link data from the RocketCn IRocketCnApi callback to the bridge as the
 * "requestDeepLinkURLResult" event on the tunnel. registerDeeplinkCallback can be called before
 * any instance exists. Data arriving in that window is parked in a static field, and the
 * constructor sends it once it has registered the event. The tunnel, the registered flag and the
 * pending data are all static, so every instance and the callback share them.
 */
package com.bytedance.ttgame.module.main.bridge;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback;

import org.json.JSONObject;

public class AppServiceModule implements BaseModule {
    private static final String TAG = "AppService";
    private static final String GSDK_REQUEST_DEEPLINK_URL_RESULT = "requestDeepLinkURLResult";

    private static String mTunnel;
    private IApplicationProvider mApplication;
    /**
     * Set by the constructor and read by the callback to choose between sending now and buffering.
     * It is never cleared.
     */
    private static boolean isAppServiceModuleRegisted = false;

    /**
     * Holds only one pending link: a second arrival before registration overwrites the first.
     */
    private static String mDeepLinkData;

    public AppServiceModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        // Registers the event before any send, including the flush of buffered data just below.
        GBridgeManager.registerEvent(mTunnel, GSDK_REQUEST_DEEPLINK_URL_RESULT);
        mApplication = application;
        isAppServiceModuleRegisted = true;
        if (mDeepLinkData != null) {
            SdkLog.v(TAG, "registerAppService");
            JSONObject data = new JSONObject();
            BaseModule.add(data, "data", mDeepLinkData);
            GBridgeManager.sendEvent(mTunnel, GSDK_REQUEST_DEEPLINK_URL_RESULT, data);
            // Cleared after sending so that a later construction does not resend the same link.
            mDeepLinkData = null;
        }
    }

    public static void registerDeeplinkCallback() {
        SdkLog.i(TAG, "registerDeeplinkCallback");
        RocketCn.getInstance().getComponent(IRocketCnApi.class)
                .setDeepLinkUrlCallback(new DeepLinkUrlCallback() {
                    @Override
                    public void onResult(String deepLinkData) {
                        if (isAppServiceModuleRegisted) {
                            JSONObject data = new JSONObject();
                            BaseModule.add(data, "data", deepLinkData);

                            // Uses the static tunnel, so events go to whichever tunnel the most
                            // recent construction supplied.
                            GBridgeManager.sendEvent(mTunnel, GSDK_REQUEST_DEEPLINK_URL_RESULT, data);
                            SdkLog.v(TAG, "send deeplink Data:" + deepLinkData);
                        } else {
                            mDeepLinkData = deepLinkData;
                        }
                    }
                });
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

}
