/*
 * Reads config.json from the assets as UTF-8 text and parses it. The "app" object fills an
 * SdkConfig, and the "channel" object is copied into a plain map. A missing or unparsable file
 * throws IllegalStateException. Missing sections or keys fall back to empty objects, null strings,
 * false and 0.
 */
package com.bytedance.ttgame.core.init;

import android.content.Context;
import com.bytedance.ttgame.core.SdkConfig;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the game's SDK config, the JSON file config.json in the game's assets: its "app" object
 * holds the SDK settings and its "channel" object the settings of the channel SDK.
 */
public class ConfigParserCommon {
    public static final String CONFIG_FILE = "config.json";

    public static class Config {
        public SdkConfig sdkConfig;
        public Map<String, Object> channelConfig;
    }

    public Config parseConfig(Context context) {
        JSONObject json;
        try {
            json = new JSONObject(read(context));
        } catch (IOException | JSONException e) {
            // The IO or JSON error is kept as the cause.
            throw new IllegalStateException("cannot read the SDK config " + CONFIG_FILE, e);
        }
        JSONObject app = json.optJSONObject("app");
        // Without "app" an SdkConfig is still built, with every field at its default, and
        // rawConfig is an empty object, so lookups on it never meet null.
        if (app == null) {
            app = new JSONObject();
        }
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.rawConfig = app;
        // The null fallback keeps absent strings null rather than "", which is what getChannelOp
        // and other null checks expect.
        sdkConfig.appId = app.optString("app_id", null);
        sdkConfig.channel = app.optString("channel", null);
        sdkConfig.channelOp = app.optString("channel_op", null);
        sdkConfig.mainActivityName = app.optString("main_activity", null);
        sdkConfig.launchActivityName = app.optString("launch_activity", null);
        // optBoolean accepts true or the string "true"; absent or other values give false, and
        // optInt gives 0 when absent.
        sdkConfig.hasSplash = app.optBoolean("has_splash");
        sdkConfig.splashInterval = app.optInt("splash_interval");
        sdkConfig.mIsDebug = app.optBoolean("debug");
        sdkConfig.mIsSandBox = app.optBoolean("sandbox");
        sdkConfig.mIsBoe = app.optBoolean("boe");
        sdkConfig.isNeedPrivacyProtection = app.optBoolean("need_privacy_protection");
        sdkConfig.isPrivate = app.optBoolean("private");
        sdkConfig.openLaunchTrace = app.optBoolean("open_launch_trace");

        Config config = new Config();
        config.sdkConfig = sdkConfig;
        // The map is always created, so callers get an empty map when there's no channel section.
        config.channelConfig = new HashMap<>();
        JSONObject channel = json.optJSONObject("channel");
        if (channel != null) {
            for (Iterator<String> keys = channel.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Values are copied as org.json parsed them: nested objects stay JSONObject,
                // numbers keep their parsed type.
                config.channelConfig.put(key, channel.opt(key));
            }
        }
        return config;
    }

    private static String read(Context context) throws IOException {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(CONFIG_FILE), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are rejoined with '\n', so the text ends with a newline, which the JSON
                // parser ignores.
                text.append(line).append('\n');
            }
        }
        return text.toString();
    }
}
