// Stand-in for the Douyin OpenSDK (not served by any registry): the game's settings for it, the
// client key the Douyin open platform gave the game.
package com.bytedance.sdk.open.douyin;

public class DouYinOpenConfig {
    public final String clientKey;

    public DouYinOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
