/*
 * Wraps one private SharedPreferences file with string, list, map and encrypted-map accessors, and
 * each reader returns an empty value instead of throwing. Lists and maps are built on getString
 * and setString, so each list change reads the whole JSON array, edits it and writes it all back.
 * Writes go through apply, so they reach disk later, but later reads in the process see them at
 * once.
 */
package com.brivania.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.brivania.core.base.FYAPP;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Key-value storage of the app (SharedPreferences). Lists and maps are kept as JSON text; an
 * encrypted map is AES-GCM sealed with a key made from the given text. FYAPP must be initialized.
 */
public class FYStorageUtils {
    private static final String STORAGE_NAME = "FYCORE_STORAGE";
    private final SharedPreferences preferences;

    public FYStorageUtils() {
        preferences = FYAPP.getInstance().getApplication().getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as "", which the list and map readers then treat as empty.
        return preferences.getString(key, "");
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void removeValue(String key) {
        preferences.edit().remove(key).apply();
    }

    public List<String> getList(String key) {
        List<String> list = new ArrayList<>();
        JSONArray array;
        try {
            // Absent or non-array text, such as "" or "abc", throws here and yields an empty list.
            array = new JSONArray(getString(key));
        } catch (Exception e) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public void setListItem(String key, String item) {
        // Duplicates are kept, so adding "a" twice stores ["a","a"].
        List<String> list = getList(key);
        list.add(item);
        setString(key, new JSONArray(list).toString());
    }

    public void removeListItem(String key, String item) {
        List<String> list = getList(key);
        // List.remove(Object) drops only the first equal entry, so ["a","a"] becomes ["a"]; an
        // absent item leaves the list as it was, but the list is still written back.
        list.remove(item);
        setString(key, new JSONArray(list).toString());
    }

    public Map getMap(String key) {
        return FYJSONUtils.jsonToMap(getString(key));
    }

    public void setMap(String key, Map map) {
        setString(key, new JSONObject(map).toString());
    }

    /**
     * Text that cannot be opened with this key gives an empty map.
     */
    public Map getDecryptMap(String key, String encryptKey) {
        try {
            // The first 12 bytes are the IV written by setEncryptMap, and the rest is the
            // ciphertext with the 128-bit GCM tag at its end.
            byte[] sealed = Base64.decode(getString(key), Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The IV is read straight from the first 12 bytes of sealed, so stored text shorter
            // than 12 bytes fails here and falls into the catch.
            cipher.init(Cipher.DECRYPT_MODE, secretKey(encryptKey), new GCMParameterSpec(128, sealed, 0, 12));
            // A different encryptKey or altered stored text fails the tag check here and ends in
            // the catch.
            byte[] plain = cipher.doFinal(Arrays.copyOfRange(sealed, 12, sealed.length));
            return FYJSONUtils.jsonToMap(new String(plain, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return FYJSONUtils.jsonToMap(null);
        }
    }

    /**
     * Stores a random 12-byte IV followed by the sealed JSON, in Base64.
     */
    public void setEncryptMap(String key, Map map, String encryptKey) {
        try {
            byte[] iv = new byte[12];
            // A fresh IV on each write keeps an IV from being reused with the same key under GCM,
            // so two writes of the same map store different text.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(encryptKey), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(new JSONObject(map).toString().getBytes(StandardCharsets.UTF_8));
            // The IV is copied into a larger array and the ciphertext is placed after it.
            byte[] stored = Arrays.copyOf(iv, iv.length + sealed.length);
            System.arraycopy(sealed, 0, stored, iv.length, sealed.length);
            setString(key, Base64.encodeToString(stored, Base64.NO_WRAP));
        } catch (Exception e) {
            // On failure nothing is written, and any earlier value under the key stays.
            e.printStackTrace();
        }
    }

    private static SecretKeySpec secretKey(String encryptKey) throws Exception {
        // The key is the first 16 bytes of the SHA-256 of the text, so any text gives an AES-128
        // key, and the same text always gives the same key.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(encryptKey.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, 0, 16, "AES");
    }
}
