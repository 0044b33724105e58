package com.brivania.core.utils;

import android.content.Context;

import com.brivania.core.api.FYOAIDControllerInterface;

/**
 * The device's OAID: a stored one is answered at once, otherwise the MSA SDK is asked through
 * FYOAIDHelper and its answer is stored.
 */
public class FYOAIDUtil {
    private static String oaid = "";
    private static FYOAIDUtil instance;

    public static FYOAIDUtil getInstance() {
        if (instance == null) {
            instance = new FYOAIDUtil();
        }
        return instance;
    }

    public void getOAID(Context context, FYOAIDControllerInterface listener) {
        FYStorageUtils storageUtils = new FYStorageUtils();
        oaid = storageUtils.getString("FYCORE_OAID_STORAGE_KEY");
        if (!FYStringUtils.isEmpty(oaid)) {
            listener.onOAIDGetComplete(oaid);
            return;
        }
        FYOAIDHelper.getInstance().getOAID(context, new FYOAIDUtil$1(this, storageUtils, listener));
    }

    static String access$000() {
        return oaid;
    }

    static String access$002(String value) {
        return oaid = value;
    }
}
