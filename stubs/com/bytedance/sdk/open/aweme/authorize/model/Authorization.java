// Stand-in for the Douyin OpenSDK's authorization model (not served by any registry): the auth
// request a game sends to the Douyin app, with the scopes it asks for and the screen of the game
// that gets the answer, and the answer: an auth code and the scopes granted.
package com.bytedance.sdk.open.aweme.authorize.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class Authorization {
    public static final String KEY_SCOPE = "_aweme_open_sdk_params_scope";
    public static final String KEY_AUTH_CODE = "_aweme_open_sdk_params_auth_code";
    public static final String KEY_GRANTED = "_aweme_open_sdk_params_granted_permissions";

    public static class Request extends BaseReq {
        public String scope;
        public String callerLocalEntry;

        public Request() {
        }

        public Request(Bundle bundle) {
            super(bundle);
        }

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public boolean checkArgs() {
            return !TextUtils.isEmpty(scope) && !TextUtils.isEmpty(callerLocalEntry);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            scope = bundle.getString(KEY_SCOPE);
            callerLocalEntry = bundle.getString(KEY_CALLER_ENTRY);
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString(KEY_SCOPE, scope);
            bundle.putString(KEY_CALLER_ENTRY, callerLocalEntry);
        }
    }

    public static class Response extends BaseResp {
        public String authCode;
        public String grantedPermissions;

        public Response() {
        }

        public Response(Bundle bundle) {
            super(bundle);
        }

        @Override
        public int getType() {
            return 2;
        }

        @Override
        public boolean checkArgs() {
            return !isSuccess() || !TextUtils.isEmpty(authCode);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            authCode = bundle.getString(KEY_AUTH_CODE);
            grantedPermissions = bundle.getString(KEY_GRANTED);
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString(KEY_AUTH_CODE, authCode);
            bundle.putString(KEY_GRANTED, grantedPermissions);
        }
    }
}
