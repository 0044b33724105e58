/*
 * Declares the account operations that ClientFactory returns as a DefaultAccountClient: support,
 * install and signature checks, launching and authorizing by AccountType, intent handling and
 * login requests answered through callbacks. Every method returns a boolean except compareValues,
 * which returns an int.
 */
package gsdk.library.wrapper_account;

import android.app.Activity;
import android.content.Intent;

import gsdk.library.wrapper_account.AccountTypes.AccountType;

public interface AccountClient {
    boolean isSupported(String name);

    boolean checkSignature(String packageName, String signature);

    <T extends Activity> boolean launchActivity(Class<T> activityClass, AccountType accountType);

    boolean startAuthorize(AccountType accountType, String packageName, String className, String extra);

    boolean setIntValue(String key, String name, int value);

    boolean isInstalled(String packageName);

    boolean handleIntent(Intent intent, ActivityResultCallback activityResultCallback);

    boolean callbackRequest(String packageName, String className, String extra, AuthParams authParams);

    boolean requestLogin(String packageName, AccountType accountType, AuthCallback authCallback);

    int compareValues(String first, String second);
}
