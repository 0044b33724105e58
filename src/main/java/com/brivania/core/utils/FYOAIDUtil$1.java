package com.brivania.core.utils;

import com.brivania.core.api.FYOAIDControllerInterface;
import com.brivania.core.api.FYOAIDReflectInterface;

class FYOAIDUtil$1 implements FYOAIDReflectInterface {
    final FYOAIDUtil this$0;
    final FYStorageUtils val$storageUtils;
    final FYOAIDControllerInterface val$listener;

    FYOAIDUtil$1(FYOAIDUtil util, FYStorageUtils storageUtils, FYOAIDControllerInterface listener) {
        this.this$0 = util;
        this.val$storageUtils = storageUtils;
        this.val$listener = listener;
    }

    @Override
    public void onOAIDReflect(String oaid) {
        // An all-zero id is handled as a failure: the cached value is cleared and nothing is
        // persisted.
        if ("00000000-0000-0000-0000-000000000000".equals(oaid)) {
            FYOAIDUtil.access$002("");
            this.val$listener.onOAIDGetError("设备获取oaid失败");
        } else {
            FYOAIDUtil.access$002(oaid);
            // Only a usable id is persisted, and this happens before the listener is told.
            this.val$storageUtils.setString("FYCORE_OAID_STORAGE_KEY", FYStringUtils.clearNull(FYOAIDUtil.access$000()));
            this.val$listener.onOAIDGetComplete(FYOAIDUtil.access$000());
        }
    }

    @Override
    public void onOAIDReflectError(String error) {
        // The reflection error text is not passed on.
        this.val$listener.onOAIDGetError("设备获取oaid失败");
    }
}
