// Stand-in for the Douyin OpenSDK (not served by any registry): a request between a game and the
// Douyin app, carried in the extras of the Intent that opens the other side.
package com.bytedance.sdk.open.aweme.common.model;

import android.os.Bundle;

public abstract class BaseReq {
    public static final String KEY_TYPE = "_aweme_open_sdk_params_type";
    public static final String KEY_STATE = "_aweme_open_sdk_params_state";
    public static final String KEY_CLIENT_KEY = "_aweme_open_sdk_params_client_key";
    public static final String KEY_CALLER_PACKAGE = "_aweme_open_sdk_params_caller_package";
    public static final String KEY_CALLER_ENTRY = "_aweme_open_sdk_params_caller_local_entry";

    public String state;

    public BaseReq() {
    }

    public BaseReq(Bundle bundle) {
        fromBundle(bundle);
    }

    public abstract int getType();

    public boolean checkArgs() {
        return true;
    }

    public void fromBundle(Bundle bundle) {
        state = bundle.getString(KEY_STATE);
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putString(KEY_STATE, state);
    }
}
