package com.bytedance.ttgame.sdk.module.skin.constants;

/**
 * The colour of the SDK's screens.
 */
public class SkinConfig {
    public static String color = "default";
}
