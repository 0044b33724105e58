/*
 * Drives the bind flow for a third-party platform. The platform's authorization result arrives
 * through onSuccess or onError and is reported as a "bind" event. On success, the strategy factory
 * for this platform creates a strategy that sends the credentials to the account API, and
 * BindCallback passes the server's answer to notifySuccess or notifyFailure. The created strategy
 * is kept so release can cancel its callback and clear its link back to this object.
 */
package gsdk.library.wrapper_account;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

public abstract class AuthBindBase extends BasePlatform implements AuthFlow {

    /**
     * Handed to AuthCodeStrategy as its extended mode, which picks the longer bindPlatform
     * overload there.
     */
    boolean silent = false;
    private AuthStrategy strategy;
    Map<String,String> extraParams;

    public AuthBindBase(Context mContext, String companyName, String platform) {
        super(mContext, companyName, platform);
    }

    public AuthBindBase(Context mContext, String companyName, String platform, boolean silent) {
        super(mContext, companyName, platform);
        this.silent = silent;
    }

    /**
     * Chains to the three-argument constructor, so silent stays false with this one.
     */
    public AuthBindBase(Context mContext, String companyName, String platform, Map<String,String> extraParams) {
        this(mContext,companyName,platform);
        this.extraParams = extraParams;
    }

    @Override
    public void onSuccess(Bundle values) {
        EventReporter2.report(platform,"bind",1,null,null,false,null);
        // The factory is looked up by the platform string given to the constructor. When none is
        // found, no strategy starts and neither notifySuccess nor notifyFailure is called from
        // here.
        AuthStrategy.StrategyFactory factory = PLATFORM_FACTORIES.get(platform);
        if (factory != null) {
            // Each success creates a fresh strategy and overwrites the field, so release acts only
            // on the one created last.
            strategy = factory.createForBind(this);
            strategy.startBind(values);
        }
    }

    @Override
    public void onError(AuthError error) {
        // Status 0 pairs with the 1 reported on success, and the error is converted by toResponse
        // before listeners see it.
        EventReporter2.report(platform,"bind",0,error.errorCode,error.errorMessage,error.cancelled,null);
        notifyFailure(toResponse(error));
    }

    public void release() {
        if (strategy != null) {
            // Asks the strategy to cancel its bind callback and drop its reference to this object;
            // clearing the field makes a second release do nothing.
            strategy.detachBind();
            strategy = null;
        }
    }

    public void setSilent(boolean isSilent) {
        silent = isSilent;
    }

    public class BindCallback extends BindListener {

        BindCallback() {
        }

        @Override
        public void requestBind(AccountDetail result, String companyName, String platform, final String token) {
            // The server request waits until bindWithCallback signals onReady, and it sends the
            // token passed to requestBind rather than anything from the authorization bundle.
            bindWithCallback(result, companyName, platform, token, new Callback2() {
                @Override
                public void onReady() {
                    // Optional arguments are filled with 0L and nulls. Both outcomes cast the
                    // response to AccountDetail, which throws ClassCastException for any other
                    // type.
                    AuthBindBase.this.api.bindPlatform(AuthBindBase.this.platformId, AuthBindBase.this.platform,
                            token, 0L, null, null, new AbstractListTask() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            handleSuccess((AccountDetail) response);
                        }

                        @Override
                        public void onFailure(BaseResponse response, int errorCode) {
                            handleFailure((AccountDetail) response, errorCode);
                        }

                        public void handleSuccess(AccountDetail result) {
                            notifySuccess(result);
                        }

                        public void handleFailure(AccountDetail result, int errorCode) {
                            notifyFailure(result);
                        }
                    });
                }
            });
        }

        @Override
        public void onBindSuccess(AccountDetail result) {
            notifySuccess(result);
        }

        @Override
        public void onBindFailure(AccountDetail result) {
            notifyFailure(result);
        }
    }

}
