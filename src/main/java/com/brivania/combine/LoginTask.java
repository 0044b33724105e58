package com.brivania.combine;

import com.brivania.combine.manager.FYCombineConfigManager;
import com.brivania.combine.model.FYCombineResponse;

class LoginTask implements Runnable {
    final FYCombine combine;

    LoginTask(FYCombine combine) {
        this.combine = combine;
    }

    @Override
    public void run() {
        // "single" builds answer with a locally made uuid instead of a channel login
        if ("single".equals(FYCombineConfigManager.getInstance().getCombineExtra("type"))) {
            // In single mode doLogin is never called. The value from access$400 is stored as
            // "uuid" in the access$500 response, which goes straight to the receiver, if one is
            // set.
            String openID = FYCombine.access$400(combine);
            FYCombineResponse response = FYCombine.access$500(combine, 0, "");
            response.setDataValue("uuid", openID);
            if (FYCombine.access$100(combine) != null) {
                FYCombine.access$100(combine).loginCallback(response);
            }
        } else {
            FYCombine.access$200(combine).doLogin();
        }
    }
}
