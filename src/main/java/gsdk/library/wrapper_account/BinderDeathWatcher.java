/*
 * Registers itself as the death recipient of one binder and, when that binder dies, runs a
 * DeathCallback and then unlinks itself.
 */
package gsdk.library.wrapper_account;

import android.os.IBinder;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BinderDeathWatcher implements IBinder.DeathRecipient {

    public static ChangeQuickRedirect patchRedirect;

    public interface DeathCallback {
        void onBinderDied();
    }

    private IBinder binder;
    private DeathCallback deathCallback;

    public BinderDeathWatcher(IBinder binder, DeathCallback deathCallback) {
        this.binder = binder;
        this.deathCallback = deathCallback;
        try {
            // If the binder is already dead, linkToDeath throws; binder is then nulled so
            // binderDied skips unlinking, and the callback runs at once from within this
            // constructor.
            binder.linkToDeath(this, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
            this.binder = null;
            binderDied();
        }
    }

    @Override
    public void binderDied() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "315072289619976780e6bd3a478857b5") != null) {
            return;
        }
        if (deathCallback != null) {
            deathCallback.onBinderDied();
        }
        if (binder != null) {
            binder.unlinkToDeath(this, 0);
        }
    }
}
