/*
 * Receives the deep-link URL as one string result.
 */
package com.bytedance.ttgame.rocketapi.callback;

public interface DeepLinkUrlCallback {
    void onResult(String deepLinkUrl);
}
