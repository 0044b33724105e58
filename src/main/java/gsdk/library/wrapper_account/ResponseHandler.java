package gsdk.library.wrapper_account;

import android.os.Bundle;

import com.bytedance.sdk.account.common.api.BDApiEventHandler;

/**
 * Rebuilds what an incoming Bundle carries and hands it to the event handler. Only authorization
 * requests (type 1) are known; anything else returns false.
 */
public class ResponseHandler {

    public boolean handle(int type, Bundle bundle, BDApiEventHandler eventHandler) {
        if (type != 1 || bundle == null || eventHandler == null) {
            return false;
        }
        Authorization.AuthRequest request = new Authorization.AuthRequest();
        request.fromBundle(bundle);
        eventHandler.onReq(request);
        return true;
    }
}
