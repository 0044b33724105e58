package com.bytedance.ttgame.main.internal.cache;

import org.json.JSONObject;

/**
 * The SDK's settings: the remote settings by key, and values kept in named repositories.
 */
public interface ICacheService {
    /** The settings object under key, or null when there is none. */
    JSONObject optJsonObject(String key);

    boolean optBoolean(String key, boolean defValue);

    String getString(String repo, String key, String defValue);

    boolean contains(String repo, String key);
}
