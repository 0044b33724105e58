package com.brivania.core.utils;

import android.content.Context;

class FYOAIDHelper$1 implements Runnable {
    final FYOAIDHelper this$0;
    final Context val$context;

    FYOAIDHelper$1(FYOAIDHelper helper, Context context) {
        this.this$0 = helper;
        this.val$context = context;
    }

    /**
     * Carries the context so the call can run on whichever thread executes this Runnable.
     */
    @Override
    public void run() {
        FYOAIDHelper.access$000(this.this$0, this.val$context);
    }
}
