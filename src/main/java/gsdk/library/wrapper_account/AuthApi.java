/*
 * Declares the operations of an authorization client: checks on the host app, a version query,
 * starting authorization with a listener, and handling a result Intent.
 */
package gsdk.library.wrapper_account;

import android.content.Intent;

import com.bytedance.sdk.account.common.api.BDApiEventHandler;

public interface AuthApi {
    boolean isInstalled();

    boolean supportsVersion(int version);

    boolean handleResponse(Intent intent, BDApiEventHandler eventHandler);

    boolean authorize(AuthRequest.AuthListener listener);

    boolean isAppAvailable();

    int getVersion();

    boolean isSignatureValid();
}
