/*
 * Runs the direct flow. After platform authorization, onSuccess creates a strategy from this
 * platform's factory, and that strategy sends the credentials through the client built in the
 * constructor. DirectCallback then passes the server's AccountInfo to notifySuccess or
 * notifyFailure. Unlike the login and bind classes, this flow reports no event and does not keep
 * the strategy after starting it.
 */
package gsdk.library.wrapper_account;

import android.content.Context;
import android.os.Bundle;

public abstract class AuthDirectBase extends BasePlatform implements DirectFlow {

    protected AccountApi client;

    AuthDirectBase(Context mContext, String companyName, String platform) {
        super(mContext, companyName, platform);
        // Created once per instance from the context; strategies read this field directly for
        // their direct requests.
        client = ClientFactory2.createClient(mContext);
    }

    @Override
    public void onSuccess(Bundle values) {
        AuthStrategy.StrategyFactory factory = PLATFORM_FACTORIES.get(platform);
        if (factory != null) {
            AuthStrategy strategy = factory.createForDirect(this);
            strategy.startDirect(values);
        }
    }

    @Override
    public void onError(AuthError error) {
        // Begins as a failed result, with 10025 as the fallback error code.
        AccountInfo response = new AccountInfo(false, 10025);
        // errorCode is expected to be a decimal integer string. A null or non-numeric value
        // keeps the code set by the constructor.
        try {
            response.errorCode = Integer.parseInt(error.errorCode);
        } catch (NumberFormatException e) {
            // keep the constructor's code
        }
        // The platform's message is used for both the message and the description.
        response.errorMessage = error.errorMessage;
        response.description = error.errorMessage;

        notifyFailure(response);
    }

    /**
     * Every response is cast to AccountInfo, so any other response type throws ClassCastException.
     * Failures drop errorCode and pass only the result on.
     */
    public class DirectCallback extends AccountInfoCallback {

        protected DirectCallback() {
        }

        @Override
        public void onSuccess(BaseResponse response) {

            onDirectSuccess((AccountInfo) response);
        }

        public void onDirectSuccess(AccountInfo result) {
            notifySuccess(result);
        }

        @Override
        public void onFailure(BaseResponse response, int errorCode) {

            onDirectFailure((AccountInfo) response, errorCode);
        }

        public void onDirectFailure(AccountInfo result, int errorCode) {
            notifyFailure(result);
        }
    }

}
