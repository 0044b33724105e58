// Stand-in for the Douyin Lite app's authorization screen (package com.ss.android.ugc.aweme.lite).
// It answers the request in its Intent at once, as if the player agreed: the caller's entry screen
// is opened with a new auth code for the scopes asked for.
package com.ss.android.ugc.aweme.opensdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;

import java.util.UUID;

public class AuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        Authorization.Request request = new Authorization.Request(extras);
        Authorization.Response answer = new Authorization.Response();
        answer.state = request.state;
        answer.authCode = UUID.randomUUID().toString();
        answer.grantedPermissions = request.scope;
        Bundle out = new Bundle();
        answer.toBundle(out);
        startActivity(new Intent().setClassName(extras.getString(BaseReq.KEY_CALLER_PACKAGE), request.callerLocalEntry)
                .putExtras(out));
        finish();
    }
}
