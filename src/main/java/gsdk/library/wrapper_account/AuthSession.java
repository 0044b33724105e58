/*
 * Declares the session operations that AccountApiFactory.createAccountApi returns: login state,
 * support and install checks by channel code or account type, authorization requests, and
 * activity-result handling.
 */
package gsdk.library.wrapper_account;

import android.content.Intent;

public interface AuthSession {
  boolean isLoggedIn();

  boolean isSupported(int channelCode);

  boolean handleActivityResult(Intent intent, ActivityResultCallback callback);

  boolean authorize(AuthParams params);

  boolean authorizeWithType(AccountCommon.AccountType type);

  boolean authorizeWithListener(AccountCommon.AccountType type, AuthCallback callback);

  boolean isInstalled();

  boolean isTypeSupported(AccountCommon.AccountType type);

  boolean isTypeInstalled(AccountCommon.AccountType accountType);

  int getVersionCode();

  boolean isReady();
}
