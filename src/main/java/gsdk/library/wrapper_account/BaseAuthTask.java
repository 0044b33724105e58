/*
 * Base for tasks that turn a successful auth Bundle into a session request and report the result
 * through the AuthListener methods a subclass implements. handleSuccess reads "access_token" and
 * "net_type" and sends them through requestApi. An anonymous CommentBinder then forwards a
 * completed AppSessionResponse to onSuccess, or converts a failed one with fromSession before
 * calling onFailure. handleError normalizes the incoming error before passing it on. cancel sets a
 * flag that makes both entry points return early, and it releases the binder of a request already
 * sent.
 */
package gsdk.library.wrapper_account;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public abstract class BaseAuthTask extends ResultConverter implements AuthListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    protected RequestApi requestApi;
    /**
     * Volatile so that a cancel from another thread is seen by the next handleSuccess or
     * handleError.
     */
    private volatile boolean cancelled;
    private CommentBinder binder;
    private String accessToken;
    private String netType;

    public BaseAuthTask(Context context) {
        // The application context is kept, so the task does not hold on to a caller's Activity.
        this.context = context.getApplicationContext();
        requestApi = RequestApiFactory.create(this.context);
        cancelled = false;
    }

    @Override
    public final void handleSuccess(Bundle from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, "6cec0678bb0132ae279bd72277c8caa6") != null) {
            return;
        }
        if (cancelled) {
            return;
        }
        // Must run before the request: it fills accessToken for the call below and netType, which
        // the binder's failure path reads later.
        readParams(from);
        binder = new CommentBinder() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(BaseResult data, int error) {
                if (PatchProxy.proxy(new Object[]{data, new Integer(error)}, this, changeQuickRedirect, false, "782cf5f1e4c9e7228ee9135e6c66f736") != null) {
                    return;
                }
                handleFailure((AppSessionResponse) data, error);
            }

            @Override
            public void onComplete(BaseResult data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "29870870673eecd5576f7a19271d4e2b") != null) {
                    return;
                }
                handleSuccess((AppSessionResponse) data);
            }

            public void handleSuccess(AppSessionResponse data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "04af9d866b12a75b01c60bc94940dabd") != null) {
                    return;
                }
                BaseAuthTask.this.onSuccess(data);
            }

            public void handleFailure(AppSessionResponse data, int error) {
                if (PatchProxy.proxy(new Object[]{data, new Integer(error)}, this, changeQuickRedirect, false, "97bca25e8c376f4ab10d4e0697596d8b") != null) {
                    return;
                }
                // The int error code is not passed on; fromSession builds the AuthResponse from
                // the response's own fields and the stored netType.
                BaseAuthTask.this.onFailure(fromSession(data, netType));
            }
        };
        // The Map cast picks the request overload whose third parameter is a Map.
        requestApi.request(accessToken, netType, (Map) null, binder);
    }

    @Override
    public final void handleError(AuthError err) {
        if (PatchProxy.proxy(new Object[]{err}, this, changeQuickRedirect, false, "e49bc98a6fa34c6d3098fa32e561ff1b") != null) {
            return;
        }
        if (cancelled) {
            return;
        }
        normalizeError(err);
        onFailure(err);
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "316c46805d6a35fc55db63b5f1a04487") != null) {
            return;
        }
        // Set first so any later handleSuccess or handleError is ignored; the binder exists only
        // if handleSuccess has already run.
        cancelled = true;
        if (binder != null) {
            binder.release();
        }
    }

    private void readParams(Bundle params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, "ea9a1a6fae29d0c28865025379189e1b") != null) {
            return;
        }
        accessToken = params.getString("access_token");
        netType = params.getString("net_type");
    }

}
