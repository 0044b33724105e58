/*
 * Wraps an AuthCallback3 so that each success or error is first reported through EventReporter2,
 * under the stored platform name with the event name auth, and then passed to the subclass hook.
 */
package gsdk.library.wrapper_account;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseAuthHandler implements AuthCallback3 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private String platformName;

  public BaseAuthHandler(String platformName) {
    this.platformName = platformName;
  }

  @Override
  public void onSuccess(Bundle data) {
    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "7cdd325584396f14db4c7718936c89f8") != null) {
      return;
    }
    EventReporter2.reportEvent(this.platformName, "auth",
        1, null
        , null, false, null);
    onAuthSuccess(data);
  }

  @Override
  public void onError(AuthError error) {
    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "66fdcc82ce8034ccc15382e58c627772") != null) {
      return;
    }
    // Reports status 0 with the error's code, message and cancelled flag; error must be non-null,
    // because its fields are read before onAuthFailure runs.
    EventReporter2.reportEvent(this.platformName, "auth",
        0, error.errorCode
        , error.errorMessage, error.cancelled, null);
    onAuthFailure(error);
  }

  public abstract void onAuthSuccess(Bundle data);

  public abstract void onAuthFailure(AuthError error);
}
