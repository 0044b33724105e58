package com.brivania.core.utils;

import android.content.Context;

import com.brivania.core.api.FYOAIDControllerInterface;
import com.brivania.core.api.FYOAIDReflectInterface;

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
        FYOAIDHelper.getInstance().getOAID(context, new ReflectListener(storageUtils, listener));
    }

    private static class ReflectListener implements FYOAIDReflectInterface {
        private final FYStorageUtils storageUtils;
        private final FYOAIDControllerInterface listener;

        ReflectListener(FYStorageUtils storageUtils, FYOAIDControllerInterface listener) {
            this.storageUtils = storageUtils;
            this.listener = listener;
        }

        @Override
        public void onOAIDReflect(String oaid) {
            // An all-zero id is handled as a failure: the cached value is cleared and nothing is
            // persisted.
            if ("00000000-0000-0000-0000-000000000000".equals(oaid)) {
                FYOAIDUtil.oaid = "";
                this.listener.onOAIDGetError("设备获取oaid失败");
            } else {
                FYOAIDUtil.oaid = oaid;
                // Only a usable id is persisted, and this happens before the listener is told.
                this.storageUtils.setString("FYCORE_OAID_STORAGE_KEY", FYStringUtils.clearNull(FYOAIDUtil.oaid));
                this.listener.onOAIDGetComplete(FYOAIDUtil.oaid);
            }
        }

        @Override
        public void onOAIDReflectError(String error) {
            // The reflection error text is not passed on.
            this.listener.onOAIDGetError("设备获取oaid失败");
        }
    }
}
