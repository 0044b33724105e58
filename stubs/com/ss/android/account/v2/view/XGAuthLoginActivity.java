// Stand-in for the Xigua app's authorization screen (package com.ss.android.article.video). It answers
// the request in its Intent at once, as if the user agreed: the caller's entry screen is opened with
// a new auth code when the open platform knows the client key, else with an error.
package com.ss.android.account.v2.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixigua.openapi.OAuthConnectServer;

public class XGAuthLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle request = getIntent().getExtras();
        Bundle answer = new Bundle();
        if (OAuthConnectServer.isKnownClient(request.getString("_bytedance_params_client_key"))) {
            answer.putInt("_bytedance_params_error_code", 0);
            answer.putString("_bytedance_params_authcode", OAuthConnectServer.newAuthCode());
            answer.putString("_bytedance_params_granted_permission", request.getString("_bytedance_params_scope"));
        } else {
            answer.putInt("_bytedance_params_error_code", OAuthConnectServer.ERROR_UNKNOWN_CLIENT);
            answer.putString("_bytedance_params_error_msg", "unknown client_key");
        }
        answer.putString("_bytedance_params_state", request.getString("_bytedance_params_state"));
        startActivity(new Intent().setClassName(request.getString("_bytedance_params_type_caller_package"),
                request.getString("_bytedance_params_from_entry")).putExtras(answer));
        finish();
    }
}
