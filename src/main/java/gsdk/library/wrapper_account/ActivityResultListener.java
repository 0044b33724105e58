/*
 * Callback type that the authorizer interfaces return to receive activity results.
 */
package gsdk.library.wrapper_account;

import android.content.Intent;

public interface ActivityResultListener {
	void handleActivityResult(int requestCode, int resultCode, Intent data);
}
