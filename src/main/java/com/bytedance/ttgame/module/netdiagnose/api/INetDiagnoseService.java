package com.bytedance.ttgame.module.netdiagnose.api;

import android.content.Context;

import com.bytedance.ttgame.module.netdiagnose.api.data.DnsAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResultCallback;
import com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.PingIPResult;

/**
 * Network diagnosis for the SDK's web pages: the device's network, name resolution, ping and
 * download speed.
 */
public interface INetDiagnoseService {

    String getNetworkType(Context context);

    IpAddressResult getIPAddress(Context context);

    String getGatewayAddress(Context context);

    DnsAddressResult getDnsList(Context context);

    /**
     * All addresses of the host; empty when it cannot be resolved.
     */
    String[] resolveHostName(String hostName);

    /**
     * Blocks while count echo requests are sent.
     */
    PingIPResult pingMethod(Context context, String hostName, int count);

    /**
     * Downloads fileUrl in the background; the callback runs on the download thread.
     */
    void downloadSpeed(Context context, String fileUrl, DownloadSpeedResultCallback callback);
}
