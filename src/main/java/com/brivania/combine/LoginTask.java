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
            // In single mode doLogin is never called. The value from getUUID is stored as
            // "uuid" in the newResponse response, which goes straight to the receiver, if one is
            // set.
            String openID = combine.getUUID();
            FYCombineResponse response = FYCombine.newResponse(0, "");
            response.setDataValue("uuid", openID);
            if (combine.callback != null) {
                combine.callback.loginCallback(response);
            }
        } else {
            combine.container.doLogin();
        }
    }
}
