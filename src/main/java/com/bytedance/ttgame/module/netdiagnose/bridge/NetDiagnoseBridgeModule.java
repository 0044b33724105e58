/*
 * Gives web content network diagnostics through bridge methods. getInfo answers at once with a
 * JSON snapshot of the network type, IP addresses, gateway and first DNS servers. resolveHostName,
 * pingMethod and downloadSpeed finish later and push their JSON back as named JS events. Each of
 * those three paths looks up INetDiagnoseService, fills a JSONObject, logs it through the shared
 * moduleLogger, and ends in sendJSEvent. sendJSEvent finds the current WebView through
 * IWebViewService and posts delivery to a separate executor. If the diagnose service is missing,
 * those paths still send their event with an empty object, so a waiting page gets a reply as long
 * as a WebView is attached.
 */
package com.bytedance.ttgame.module.netdiagnose.bridge;

import android.content.Context;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService;
import com.bytedance.ttgame.module.netdiagnose.api.data.DnsAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResultCallback;
import com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.PingIPResult;
import com.bytedance.ttgame.module.webview.api.IWebViewService;

import gsdk.library.wrapper_jsbridge.bf;
import gsdk.library.wrapper_jsbridge.bo;
import gsdk.library.wrapper_jsbridge.bq;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

@Keep
public class NetDiagnoseBridgeModule {

    /**
     * Tag for Timber warnings, which are kept apart from the events recorded by moduleLogger.
     */
    private static final String TAG = "NetDiagnoseBridgeModule";


    /**
     * Created once when the class loads, and shared by every bridge method and callback, including
     * ones running on executor threads.
     */
    private static IModuleLogger moduleLogger =
            ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).newModuleLogger("gsdk_webview_serivce");

    /**
     * Runs on the caller's thread and returns its result directly. A JSONException at any step
     * abandons the partly filled object and takes the same return as the missing-service case.
     */
    @BridgeMethod(value = "getInfo", sync = "SYNC", privilege = "public")
    @NotNull
    public bo getInfo(@BridgeContext bq context) {
        INetDiagnoseService netDiagnoseService = ModuleManager.INSTANCE.getService(INetDiagnoseService.class);
        if (netDiagnoseService == null) {
            Timber.tag(TAG).w("getInfo failed, netDiagnoseService is null");
            return bo.b.b();
        }
        JSONObject data = new JSONObject();
        Context appContext = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        try {
            data.put("network_type", netDiagnoseService.getNetworkType(appContext));
            IpAddressResult ipAddressResult = netDiagnoseService.getIPAddress(appContext);
            data.put("ipv4_address", ipAddressResult.getIpv4Address());
            data.put("ipv6_address", ipAddressResult.getIpv6Address());
            data.put("ipv4_gateway", netDiagnoseService.getGatewayAddress(appContext));
            // Only the IPv4 gateway is queried, so ipv6_gateway is a fixed empty string that keeps
            // the key present.
            data.put("ipv6_gateway", "");

            // Only the first entry of each DNS list is reported. An empty list writes "" so both
            // keys always exist.
            DnsAddressResult dnsAddressResult = netDiagnoseService.getDnsList(appContext);
            if (!dnsAddressResult.getIpv4Dns().isEmpty()) {
                data.put("ipv4_dns", dnsAddressResult.getIpv4Dns().get(0));
            } else {
                data.put("ipv4_dns", "");
            }
            if (!dnsAddressResult.getIpv6Dns().isEmpty()) {
                data.put("ipv6_dns", dnsAddressResult.getIpv6Dns().get(0));
            } else {
                data.put("ipv6_dns", "");
            }

            moduleLogger.i("NetDiagnoseInfo",String.valueOf(data));
            return bo.b.a(data);
        } catch (JSONException e) {
            Timber.tag(TAG).w(e.toString());
            return bo.b.b();
        }

    }


    /**
     * The lookup runs on executor 0, so the bridge call returns before resolution finishes. The
     * page receives the answer as network.onResolveHostNameResult.
     */
    @BridgeMethod("resolveHostName")
    public void resolveHostName(@BridgeContext bq context, @BridgeParam("hostName") final String hostName) {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(0).execute(
                new Runnable() {
                    @Override
                    public void run() {
                        INetDiagnoseService netDiagnoseService = ModuleManager.INSTANCE.getService(INetDiagnoseService.class);
                        if (netDiagnoseService == null) {
                            moduleLogger.w("resolveHostName", "failed, because netDiagnoseService is null");
                            sendJSEvent("network.onResolveHostNameResult", new JSONObject());
                            return;
                        }

                        JSONObject data = new JSONObject();

                        // The finally block logs and sends the event even after a JSONException,
                        // in which case data may lack ip_address.
                        try {
                            String[] ipAddresses = netDiagnoseService.resolveHostName(hostName);
                            if (ipAddresses.length > 0) {
                                // only the first resolved address is reported
                                data.put("ip_address", ipAddresses[0]);
                            } else {
                                data.put("ip_address", "");
                            }
                        } catch (JSONException e) {
                            Timber.tag(TAG).w("resolveHostName -> exception : %s", e.toString());
                        } finally {
                            moduleLogger.i("resolveHostName", "params:" + hostName + " data:" + data);
                            sendJSEvent("network.onResolveHostNameResult", data);
                        }
                    }
                }
        );
    }

    /**
     * hostName and count are passed to the service unchanged, with no range check here. The work
     * runs on executor 0 and ends in network.onPingResult.
     */
    @BridgeMethod("pingMethod")
    public void pingMethod(@BridgeContext bq context, @BridgeParam("hostName") final String hostName,
                           @BridgeParam("count") final int count) {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(0).execute(
                new Runnable() {
                    @Override
                    public void run() {

                        INetDiagnoseService netDiagnoseService = ModuleManager.INSTANCE.getService(INetDiagnoseService.class);
                        if (netDiagnoseService == null) {
                            moduleLogger.w("pingMethod", "failed, because netDiagnoseService is null");
                            sendJSEvent("network.onPingResult", new JSONObject());
                            return;
                        }

                        PingIPResult pingIPResult = netDiagnoseService.pingMethod(
                                ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(),
                                hostName, count);
                        JSONObject data = new JSONObject();


                        try {
                            // Loss is compared against 1.0f, so it is read on a 0-to-1 scale. For
                            // example, 0.25 gives connect_result true, while 1.0 gives false.
                            float packetLoss = pingIPResult.getPacketLoss();
                            data.put("hostName", hostName);
                            // reachable unless every packet was lost
                            data.put("connect_result", packetLoss < 1.0f);
                            data.put("packet_loss", packetLoss);
                            data.put("min_delay", pingIPResult.getMinDelay());
                            data.put("max_delay", pingIPResult.getMaxDelay());
                            data.put("avg_delay", pingIPResult.getAvgDelay());
                            data.put("std_dev", pingIPResult.getStddev());
                        } catch (JSONException e) {
                            Timber.tag(TAG).w("pingMethod -> exception : %s", e.toString());
                        } finally {
                            moduleLogger.i("pingMethod", "params:" + hostName
                                    + " count:" + count + " data:" + data);
                            sendJSEvent("network.onPingResult", data);
                        }
                    }
                }
        );
    }

    /**
     * Unlike the two methods above, this one does the service lookup and starts the download on
     * the calling thread. The result comes back through onFinish on whatever thread the service
     * uses, and is sent as network.onDownloadSpeedResult.
     */
    @BridgeMethod("downloadSpeed")
    public void downloadSpeedTest(@BridgeContext bq context, @BridgeParam("fileUrl") final String fileUrl) {
        INetDiagnoseService netDiagnoseService = ModuleManager.INSTANCE.getService(INetDiagnoseService.class);
        if (netDiagnoseService == null) {
            moduleLogger.w("downloadSpeedTest", "failed, because netDiagnoseService is null");
            sendJSEvent("network.onDownloadSpeedResult", new JSONObject());
            return;
        }

        Context appContext = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();

        netDiagnoseService.downloadSpeed(appContext, fileUrl, new DownloadSpeedResultCallback() {
            @Override
            public void onFinish(DownloadSpeedResult downloadSpeedResult) {
                JSONObject data = new JSONObject();
                try {
                    // fileUrl is taken from the result, not from the parameter, and is written
                    // before the success check, so it appears in both outcomes.
                    data.put("fileUrl", downloadSpeedResult.getFileUrl());
                    if (downloadSpeedResult.isDownloadSuccess()) {
                        data.put("download_time", downloadSpeedResult.getDownloadTime());
                        data.put("download_file_size", downloadSpeedResult.getFileSize());
                    } else {
                        // A failed download reports zeros instead of leaving the keys out, so the
                        // page can read the same fields either way.
                        data.put("download_time", 0);
                        data.put("download_file_size", 0);
                    }
                } catch (JSONException e) {
                    Timber.tag(TAG).w(e.toString());
                } finally {
                    moduleLogger.i("downloadSpeed", "params:" + fileUrl + " data:" + data);
                    sendJSEvent("network.onDownloadSpeedResult", data);
                }

            }
        });
    }


    /**
     * Used by every asynchronous result. The event and data are captured by the posted task, so
     * callers should not change data after passing it in.
     */
    private static void sendJSEvent(String event, JSONObject data) {
        IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        WeakReference<WebView> webViewRef = webViewService.getWeakRefWebView();
        // If no WebView is held, or it has been collected, the event is dropped without any log.
        if (webViewRef.get() != null) {
            // This strong local keeps the WebView reachable until the task posted to executor 3
            // runs, even if the weak reference is cleared meanwhile.
            final WebView webView = webViewRef.get();
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .getExecutor(3).execute(new Runnable() {
                @Override
                public void run() {
                    bf.b.a(event, data, webView);
                }
            });
        }
    }
    
}
