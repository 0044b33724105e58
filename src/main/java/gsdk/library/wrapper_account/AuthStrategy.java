/*
 * Defines the contract shared by the login, bind and direct flows. Each constructor sets one
 * back-reference and nulls the other two, so a strategy serves a single flow. A platform's
 * StrategyFactory builds the right strategy for each flow object.
 */
package gsdk.library.wrapper_account;

import android.os.Bundle;

public abstract class AuthStrategy {

    AuthLoginBase loginBase;
    AuthBindBase bindBase;
    AuthDirectBase directBase;

    AuthStrategy(AuthBindBase bindBase) {
        this.bindBase = bindBase;
        loginBase = null;
        directBase = null;
    }

    AuthStrategy(AuthLoginBase loginBase) {
        this.loginBase = loginBase;
        bindBase = null;
        directBase = null;
    }

    AuthStrategy(AuthDirectBase directBase) {
        this.directBase = directBase;
        bindBase = null;
        loginBase = null;
    }

    /**
     * In the shown strategies, detach cancels the callback and nulls the back-reference. Start
     * methods check that reference, so a start after detach does nothing.
     */
    abstract void detachLogin();

    abstract void detachBind();

    abstract void detachDirect();

    abstract void startLogin(Bundle values);

    abstract void startBind(Bundle values);

    abstract void startDirect(Bundle values);

    /**
     * A flow class uses this to get a strategy for its platform without knowing the concrete
     * strategy type.
     */
    public interface StrategyFactory {
        AuthStrategy createForLogin(AuthLoginBase base);

        AuthStrategy createForBind(AuthBindBase base);

        AuthStrategy createForDirect(AuthDirectBase base);
    }

}
