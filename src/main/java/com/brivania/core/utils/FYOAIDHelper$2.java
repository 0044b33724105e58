package com.brivania.core.utils;

class FYOAIDHelper$2 implements Runnable {
    final FYOAIDHelper this$0;

    FYOAIDHelper$2(FYOAIDHelper helper) {
        this.this$0 = helper;
    }

    @Override
    public void run() {
        // Reports failure only if no OnSupport callback has arrived before this runs.
        if (!FYOAIDHelper.access$100(this.this$0)) {
            FYOAIDHelper.access$200(this.this$0).onOAIDReflectError("反射失败");
        }
    }
}
