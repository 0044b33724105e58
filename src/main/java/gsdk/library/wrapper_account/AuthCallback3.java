/*
 * Outcome of an authorization: a result bundle on success, or an AuthError on failure.
 */
package gsdk.library.wrapper_account;

import android.os.Bundle;

public interface AuthCallback3 {
	void onSuccess(Bundle bundle);

	void onError(AuthError errors);
}
