/*
 * Base for tasks that, once authorization yields a Bundle, request an AppSessionResponse and
 * report it through the OAuthListener methods a subclass implements. The flow matches
 * BaseAuthTask: handleSuccess reads "access_token" and "net_type" and sends them with requestApi
 * and an anonymous CommentBinder. That binder routes a completed response to onSuccess and a
 * failed one through fromSession to onFailure. This class differs in the request overload, chosen
 * by an Integer cast, and in returning null from getJson. cancel makes both entry points return
 * early and releases any binder already sent.
 */
package gsdk.library.wrapper_account;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public abstract class BaseSessionTask extends ResultConverter implements OAuthListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    protected RequestApi requestApi;
    /**
     * Volatile so that a cancel from another thread is seen by handleSuccess and handleError.
     */
    private volatile boolean cancelled;
    private CommentBinder binder;
    private String accessToken;
    private String netType;

    public BaseSessionTask(Context context) {
        // Holding the application context keeps the task from retaining a caller's Activity.
        this.context = context.getApplicationContext();
        requestApi = RequestApiFactory.create(this.context);
        cancelled = false;
    }

    @Override
    public final void handleSuccess(Bundle from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, "10f8ceefbac07f087600ef21e86229bd") != null) {
            return;
        }
        if (cancelled) {
            return;
        }
        // Fills accessToken and netType; the binder's failure path reads netType later.
        readParams(from);
        binder = new CommentBinder() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(BaseResult data, int error) {
                if (PatchProxy.proxy(new Object[]{data, new Integer(error)}, this, changeQuickRedirect, false, "0b8808782a8b9a4673047119c1ecd92a") != null) {
                    return;
                }
                handleFailure((AppSessionResponse) data, error);
            }

            @Override
            public void onComplete(BaseResult data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "ef8b274f36166bffd8b57135bd06d2fd") != null) {
                    return;
                }
                handleSuccess((AppSessionResponse) data);
            }

            public void handleSuccess(AppSessionResponse data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "78c6ea223640a590ee60a5073161d316") != null) {
                    return;
                }
                BaseSessionTask.this.onSuccess(data);
            }

            public void handleFailure(AppSessionResponse data, int error) {
                if (PatchProxy.proxy(new Object[]{data, new Integer(error)}, this, changeQuickRedirect, false, "a12815b61e4c7c5d61371470f7c6174a") != null) {
                    return;
                }
                // Only the response and the netType stored by readParams feed the AuthResponse;
                // the int error is not used.
                BaseSessionTask.this.onFailure(fromSession(data, netType));
            }
        };
        // The Integer cast selects the request overload whose third parameter is an Integer,
        // distinct from the Map overload used by BaseAuthTask.
        requestApi.request(accessToken, netType, (Integer) null, binder);
    }

    @Override
    public final void handleError(AuthError err) {
        if (PatchProxy.proxy(new Object[]{err}, this, changeQuickRedirect, false, "8ece1d0a24d7e2938472402d75685e05") != null) {
            return;
        }
        if (cancelled) {
            return;
        }
        // Maps the error kind to a global code before the subclass sees it.
        normalizeError(err);
        onFailure(err);
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8e408a85b597bb035e4ab3a1adad0193") != null) {
            return;
        }
        cancelled = true;
        if (binder != null) {
            binder.release();
        }
    }
    private void readParams(Bundle params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, "0e87bbef7a178f83c26d5bde77719f32") != null) {
            return;
        }
        accessToken = params.getString("access_token");
        netType = params.getString("net_type");
    }

    @Override
    public JSONObject getJson() {
        return null;
    }
}
