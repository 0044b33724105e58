/*
 * Base for tasks that, after authorization, request a TagModel for the scope given at construction
 * and report it through the AuthResultListener methods onAuthResponse and onAuthError.
 * handleSuccess reads "access_token" and "net_type", then sends them with the scope and mode 1
 * through requestApi. The anonymous TagModelCallback passes a completed ModelResult<TagModel> to
 * onAuthResponse and converts a failed one with fromTagModel for onAuthError. Unlike the other
 * task bases, handleSuccess and handleError are not final, so subclasses may replace them. cancel
 * blocks both entry points and releases a started callback.
 */
package gsdk.library.wrapper_account;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseTagTask extends ResultConverter implements AuthResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The mode sent with every tag request; no setter changes it.
     */
    private static final int DEFAULT_MODE = 1;

    private Context context;
    protected RequestApi requestApi;
    private volatile boolean cancelled;
    private TagModelCallback task;
    private String accessToken;
    private String netType;
    /**
     * Set once by the constructor and sent unchanged with each request.
     */
    private String scope;

    public BaseTagTask(Context context, String param) {
        // Stored and passed to RequestApiFactory as given.
        this.context = context;
        requestApi = RequestApiFactory.create(this.context);
        cancelled = false;
        scope = param;
    }

    @Override
    public void handleSuccess(Bundle from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, "295a96b3bfce9f64019133e4526d9461") != null) {
            return;
        }
        if (cancelled) {
            return;
        }
        readParams(from);

        task = new TagModelCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(BaseResult data, int error) {
                if (PatchProxy.proxy(new Object[]{data, new Integer(error)}, this, changeQuickRedirect, false, "6ec84db693d5cdb31726b0b6eb5a18a5") != null) {
                    return;
                }
                // Routes to the callback's own onFailure, which converts the result before
                // reaching the task.
                this.onFailure((ModelResult<TagModel>) data, error);
            }

            @Override
            public void onComplete(BaseResult data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "90e8be231f4cdec6b13e5f9897ea4eb0") != null) {
                    return;
                }
                this.onSuccess((ModelResult<TagModel>) data);
            }

            @Override
            public void onSuccess(ModelResult<TagModel> data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "d44480e090f4fbc58a830617302c33b7") != null) {
                    return;
                }
                BaseTagTask.this.onAuthResponse(data);
            }

            @Override
            public void onFailure(ModelResult<TagModel> data, int error) {
                if (PatchProxy.proxy(new Object[]{data, new Integer(error)}, this, changeQuickRedirect, false, "30289babee0259b36741f145f7a9bd77") != null) {
                    return;
                }
                // netType is the value that readParams stored when the request was sent.
                BaseTagTask.this.onAuthError(fromTagModel(data, netType));
            }
        };
        requestApi.request(accessToken, netType, scope, DEFAULT_MODE, task);
    }

    @Override
    public void handleError(AuthError err) {
        if (PatchProxy.proxy(new Object[]{err}, this, changeQuickRedirect, false, "8085bacbf6914fa7aa72a2c825bb29cf") != null) {
            return;
        }
        if (cancelled) {
            return;
        }
        // normalizeError rewrites code and subCode in place before onAuthError sees err.
        normalizeError(err);
        onAuthError(err);
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "02714820a03bc2b44958cebff2272b98") != null) {
            return;
        }
        // Set first so later handleSuccess or handleError calls return early; task is null until a
        // request has been sent.
        cancelled = true;
        if (task != null) {
            task.release();
        }
    }
    private void readParams(Bundle params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, "62da3207c51f650641103e923fb150b0") != null) {
            return;
        }
        accessToken = params.getString("access_token");
        netType = params.getString("net_type");
    }

}
