/*
 * Bridge module whose annotated register calls each log the call and then hand a new child module
 * to GBridgeManager.registerModule, under the call name given in GBridgeMethod. Every child except
 * the app service module is built from a fully qualified class name by
 * OptionalBridgeManager.getBridgeInstance, with this module's tunnel and application provider.
 * registerAppService instead constructs AppServiceModule directly, which also flushes any deep
 * link data buffered before registration. A separate static check, isOptionalModuleEnabled, takes
 * one of the SERVICE_ name constants and reports whether that service is both on the classpath and
 * available from RocketCn.
 */
package com.bytedance.ttgame.module.main.bridge;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.module.main.bridge.common.OptionalBridgeManager;
import com.bytedance.ttgame.rocketapi.RocketCn;

public class OptionalModuleCompat implements BaseModule {
    private static final String TAG = "SdkInteraction";
    /**
     * Passed unchanged to every child module, so all of them share the tunnel this module was
     * built with.
     */
    private String mTunnel;
    private IApplicationProvider mApplication;

    public OptionalModuleCompat(String tunnel, IApplicationProvider application) {
        this.mTunnel = tunnel;
        this.mApplication = application;
    }

    /**
     * Service interface names meant for isOptionalModuleEnabled. They are resolved by
     * Class.forName, so each must stay an exact binary class name.
     */
    public static final String SERVICE_MEDIAUPLOAD = "com.bytedance.ttgame.module.mediaupload.api" +
            ".IMediaUploadService";
    public static final String SERVICE_RTC = "com.bytedance.ttgame.module.rtc.api.IRtcService";
    public static final String SERVICE_SHARE = "com.bytedance.ttgame.module.share.api.IShareService";
    public static final String SERVICE_IM = "com.bytedance.ttgame.module.im.api.IIMService";
    public static final String SERVICE_LIVE = "com.bytedance.ttgame.module.live.api.ILiveService";
    public static final String SERVICE_PUSH = "com.bytedance.ttgame.module.push.api.IPushService";
    public static final String SERVICE_WEBVIEW = "com.bytedance.ttgame.module.webview.api.IWebViewService";
    public static final String SERVICE_RN = "com.bytedance.ttgame.module.rn.api.IRNService";
    public static final String SERVICE_UDP = "com.bytedance.ttgame.module.udp.api.IUdpService";
    public static final String SERVICE_DEEPLINK = "com.bytedance.ttgame.module.deeplink.api.IDeeplinkService";
    public static final String SERVICE_THANOS = "com.bytedance.ttgame.module.thanos.api.IThanosService";

    /**
     * Returns true only when the class loads and RocketCn returns a non-null component. Any
     * exception, such as ClassNotFoundException when the service is not packaged, is printed and
     * yields false. For example, isOptionalModuleEnabled(SERVICE_RTC) returns false if the rtc API
     * interface is absent from the classpath.
     */
    public static boolean isOptionalModuleEnabled(String serviceName) {
        try {
            // Uses a raw Class, so getComponent receives the type without a generic bound.
            Class serviceClz = Class.forName(serviceName);
            Object service = RocketCn.getInstance().getComponent(serviceClz);
            if (service != null) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The callName is the string the bridge caller uses. It need not match the Java method name,
     * as registerReplay and registerScreenRecordModule show below.
     */
    @GBridgeMethod(callName = "registerRTC")
    public void registerRTCModule() {
        SdkLog.v(TAG, "registerRTCModule");
        // The child is created by name, so a renamed or moved bridge class breaks only at runtime,
        // inside getBridgeInstance.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.rtc.bridge.RTCModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerVoice")
    public void registerVoiceModule() {
        SdkLog.v(TAG, "registerVoiceModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.voice.bridge.VoiceModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerASR")
    public void registerASRModule() {
        SdkLog.v(TAG, "registerASRModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.asr.bridge.AsrModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerMarketing")
    public void registerMarketingModule() {
        SdkLog.v(TAG, "registerMarketingModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.marketing.bridge.MarketingModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerDownload")
    public void registerDownloadModule() {
        SdkLog.v(TAG, "registerDownloadModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.download.bridge.DownloadModule", mTunnel, mApplication));
    }

    /**
     * Here the log text equals the callName, while the Java method carries a Module suffix.
     */
    @GBridgeMethod(callName = "registerReactNative")
    public void registerReactNativeModule() {
        SdkLog.v(TAG,"registerReactNative");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.rn.bridge.ReactNativeModule",mTunnel,mApplication));
    }

    /**
     * Logs "registerUpgradeModule" although the callName is "registerUpgrade", so searching logs
     * by call name will miss this entry.
     */
    @GBridgeMethod(callName = "registerUpgrade")
    public void registerUpgrade() {
        SdkLog.v(TAG, "registerUpgradeModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.upgrade.bridge.UpgradeModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerShare")
    public void registerShareModule() {
        SdkLog.v(TAG, "registerShareModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.share.bridge.ShareModule", mTunnel, mApplication));
    }

    /**
     * Maps the "registerReplay" call to the screen record bridge module.
     */
    @GBridgeMethod(callName = "registerReplay")
    public void registerScreenRecordModule() {
        SdkLog.v(TAG,"registerScreenRecordModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.screenrecord.bridge.ScreenRecordModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerLocation")
    public void registerLocationModule() {
        SdkLog.v(TAG,"registerLocationModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.location.bridge.LocationModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerCutSame")
    public void registerCutSameModule() {
        SdkLog.v(TAG,"registerCutSameModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.cutsame.bridge.CutSameModule", mTunnel, mApplication));
    }

    /**
     * The bridge counterpart of the service named by SERVICE_THANOS. Registering it does not
     * consult isOptionalModuleEnabled.
     */
    @GBridgeMethod(callName = "registerThanos")
    public void registerThanos() {
        SdkLog.v(TAG,"registerThanosModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.thanos.bridge.ThanosModule", mTunnel, mApplication));
    }

    /**
     * Pairs with SERVICE_MEDIAUPLOAD in the same way: registration and the enabled check are
     * independent.
     */
    @GBridgeMethod(callName = "registerMediaUpload")
    public void registerMediaUpload() {
        SdkLog.v(TAG,"registerMediaUpload");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.mediaupload.bridge.MediaUploadModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerRating")
    public void registerRatingModule(){
        SdkLog.v(TAG,"registerRatingModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.rating.bridge.RatingModule", mTunnel, mApplication));
    }

    /**
     * The call name uses "Im" casing, while SERVICE_IM spells the interface IIMService.
     */
    @GBridgeMethod(callName = "registerIm")
    public void registerImModule(){
        SdkLog.v(TAG,"registerImModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.im.bridge.ImModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerUdp")
    public void registerUdpModule(){
        SdkLog.v(TAG,"registerUdpModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.udp.bridge.UdpModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerEmoticon")
    public void registerEmoticonModule(){
        SdkLog.v(TAG,"registerEmoticonModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.emoticon.bridge.EmoticonModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerLive")
    public void registerLiveModule() {
        SdkLog.v(TAG,"registerLiveModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.live.bridge.LiveModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerDebugSdk")
    public void registerDebugSdkModule() {
        SdkLog.v(TAG,"registerDebugSdkModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.debug.bridge.DebugSdkModule", mTunnel, mApplication));
    }


    /**
     * Registration happens whether or not SERVICE_PUSH would report the service as enabled.
     */
    @GBridgeMethod(callName = "registerPush")
    public void registerPush() {
        SdkLog.v(TAG,"registerPush");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.push.bridge.PushModule", mTunnel, mApplication));
    }
    /**
     * Registers the deeplink feature module. Delivery of deep link URLs to the bridge goes through
     * registerAppService instead.
     */
    @GBridgeMethod(callName = "registerDeeplink")
    public void registerDeeplink() {
        SdkLog.v(TAG,"registerDeeplink");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.deeplink.bridge.DeeplinkModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerQRCode")
    public void registerQRCode(){
        SdkLog.v(TAG, "registerQRCode");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.qrcode.bridge.QRCodeModule",mTunnel,mApplication));
    }

    @GBridgeMethod(callName = "registerAdPangle")
    public void registerAdPangle(){
        SdkLog.v(TAG, "registerAdPangle");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.adpangle.bridge.AdPangleModule",mTunnel,mApplication));
    }

    /**
     * Each call builds a new AppServiceModule. That overwrites its static tunnel, sets its
     * registered flag and sends any deep link buffered since registerDeeplinkCallback.
     */
    @GBridgeMethod(callName = "registerAppService")
    public void registerAppService() {

        SdkLog.v(TAG, "registerAppService");
        GBridgeManager.registerModule(new AppServiceModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerCrash")
    public void registerCrash() {
        SdkLog.v(TAG, "registerCrash");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.crash.bridge.CrashModule", mTunnel, mApplication));
    }

    /**
     * Pairs with SERVICE_WEBVIEW; the bridge class name follows the same package pattern as the
     * other modules.
     */
    @GBridgeMethod(callName = "registerWebView")
    public void registerWebView(){
        SdkLog.v(TAG, "registerWebView");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.webview.bridge.WebViewModule", mTunnel, mApplication));
    }

    /**
     * Returns the tunnel fixed at construction, the same one every registered child received.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

}
