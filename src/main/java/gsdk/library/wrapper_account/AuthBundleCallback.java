package gsdk.library.wrapper_account;

import android.os.Bundle;

/**
 * Receives the outcome of a platform authorisation: the token bundle, or the error.
 */
public interface AuthBundleCallback {
    void handleSuccess(Bundle from);

    void handleError(AuthError err);
}
