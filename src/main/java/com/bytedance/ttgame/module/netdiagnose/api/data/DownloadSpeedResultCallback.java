/*
 * Receives one DownloadSpeedResult per downloadSpeed call, on the download thread.
 */
package com.bytedance.ttgame.module.netdiagnose.api.data;

public interface DownloadSpeedResultCallback {
    void onFinish(DownloadSpeedResult downloadSpeedResult);
}
