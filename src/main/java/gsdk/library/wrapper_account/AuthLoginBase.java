/*
 * Drives the login flow. The platform's authorization result arrives through the final onSuccess
 * and onError and is reported as a "login" event. On success, the strategy from this platform's
 * factory sends the credentials, and LoginCallback passes the server's AccountDetail to
 * notifySuccess or notifyFailure. Strategies read the package-visible option flags when the result
 * arrives, so setters only matter if called before that.
 */
package gsdk.library.wrapper_account;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

/**
 * 登陆类基类
 */

public abstract class AuthLoginBase extends BasePlatform implements LoginFlow {

    boolean autoLogin;
    boolean requireConfirm;
    boolean extendedMode = false;
    boolean checkSso;
    boolean showLoginUi;
    private AuthStrategy strategy;
    Map<String,String> extraParams;

    public AuthLoginBase(Context mContext, String companyName, String platform) {
        super(mContext, companyName, platform);
    }

    /**
     * Only this constructor turns on extendedMode, which makes AuthCodeStrategy use
     * bindPlatformFull.
     */
    public AuthLoginBase(Context mContext, String companyName, String platform, boolean autoLogin, boolean checkSso) {
        super(mContext, companyName, platform);
        this.extendedMode = true;
        this.autoLogin = autoLogin;
        this.checkSso = checkSso;
    }

    /**
     * Chains to the plain constructor, so extendedMode, autoLogin and checkSso all start false.
     */
    public AuthLoginBase(Context mContext, String companyName, String platform, Map<String,String> extraParams) {
        this(mContext,companyName,platform);
        this.extraParams = extraParams;
    }

    @Override
    public final void onSuccess(Bundle values) {

        EventReporter2.report(platform,"login",1,null,null,false,null);
        AuthStrategy.StrategyFactory factory = PLATFORM_FACTORIES.get(platform);

        if (factory != null) {
            // A strategy is created for each result and kept so release can cancel it.
            strategy = factory.createForLogin(this);
            strategy.startLogin(values);
        }
    }

    @Override
    public final void onError(AuthError error) {

        EventReporter2.report(platform,"login",0,error.errorCode,error.errorMessage,error.cancelled,null);
        notifyFailure(toResponse(error));
    }

    public void release() {
        if (strategy != null) {
            strategy.detachLogin();
            strategy = null;
        }
    }

    public void setExtendedMode(boolean mode) {
        this.extendedMode = mode;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setShowLoginUi(boolean showUi) {
        this.showLoginUi = showUi;
    }

    /**
     * forceLogin(false) changes nothing. True sets autoLogin but does not set extendedMode, so
     * AuthCodeStrategy forwards autoLogin only if extended mode is already on.
     */
    public void forceLogin(boolean isForce) {
        if (isForce) {
            this.autoLogin = true;
            this.showLoginUi = true;
        }
    }

    public void setCheckSso(boolean checkSso) {
        this.checkSso = checkSso;
    }

    public void setRequireConfirm(boolean requireConfirm) {
        this.requireConfirm = requireConfirm;
    }

    /**
     * Responses are cast to AccountDetail. The default failure handler drops errorCode and passes
     * only the result to notifyFailure.
     */
    public class LoginCallback extends AbstractListTask {

        protected LoginCallback() {
        }

        @Override
        public void onSuccess(BaseResponse response) {
            onLoginSuccess((AccountDetail) response);
        }

        public void onLoginSuccess(AccountDetail result) {
            notifySuccess(result);
        }

        @Override
        public void onFailure(BaseResponse response, int errorCode) {
            onLoginFailure((AccountDetail) response, errorCode);
        }

        public void onLoginFailure(AccountDetail result, int errorCode) {
            notifyFailure(result);
        }
    }
}
