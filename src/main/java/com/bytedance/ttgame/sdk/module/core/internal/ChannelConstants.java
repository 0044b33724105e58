package com.bytedance.ttgame.sdk.module.core.internal;

import android.content.Context;

import com.bytedance.ttgame.library.module_manager.ModuleManager;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class ChannelConstants {
    /**
     * The GSDK server: "gsdk_server_url" of the game's config.json, read when first used; empty
     * when there is none.
     */
    public static String GSDK_SERVER_URL = readServerUrl();

    private ChannelConstants() {
    }

    private static String readServerUrl() {
        Context context = ModuleManager.INSTANCE.getAppContext();
        if (context == null) {
            return "";
        }
        try (InputStream in = context.getAssets().open("config.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optString("gsdk_server_url");
        } catch (Exception e) {
            return "";
        }
    }
}
