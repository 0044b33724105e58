/*
 * Base for tasks that, after authorization succeeds, send a generic request described by a type, a
 * mode and extra parameters, and report a ModelResult<RequestModel> through RequestListener.
 * setParams stores those three values and must be called before handleSuccess for them to be sent;
 * otherwise type is "", mode is 0 and the map is null. handleSuccess reads the token and network
 * type. An anonymous RequestModelCallback then passes a completed result straight to onSuccess and
 * turns a failed one into an AuthResponse with fromRequestModel. cancel blocks both entry points
 * and releases any callback already started.
 */
package gsdk.library.wrapper_account;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONObject;

public abstract class BaseRequestTask extends ResultConverter implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    protected RequestApi requestApi;
    /**
     * Volatile so that a cancel from another thread is seen by the entry points.
     */
    private volatile boolean cancelled;
    private RequestModelCallback task;
    private String accessToken;
    private String netType;
    private String type;
    private int mode;
    private Map extraParams;

    public BaseRequestTask(Context context) {
        this.context = context.getApplicationContext();
        requestApi = RequestApiFactory.create(this.context);
        cancelled = false;
        type="";
        mode=0;
    }
    /**
     * The values are read only when handleSuccess sends the request; the map is kept by reference,
     * not copied.
     */
    public void setParams(String type,int mode,Map params){
        this.type = type;
        this.mode = mode;
        this.extraParams = params;
    }
    @Override
    public final void handleSuccess(Bundle from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, "fb1070339cf6c64a36ed8dd61d84b495") != null) {
            return;
        }
        if (cancelled) {
            return;
        }

        readParams(from);

        task = new RequestModelCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(BaseResult data, int error) {
                if (PatchProxy.proxy(new Object[]{data, new Integer(error)}, this, changeQuickRedirect, false, "c3bba093fabd6d6ccab5445d96122c4e") != null) {
                    return;
                }
                // Dispatches to the callback's own onFailure below, which converts the result
                // before calling the task.
                this.onFailure((ModelResult<RequestModel>) data, error);
            }

            @Override
            public void onComplete(BaseResult data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "44d232dabb5e14ffa2756ec04dc978c1") != null) {
                    return;
                }
                this.onSuccess((ModelResult<RequestModel>) data);
            }

            @Override
            public void onSuccess(ModelResult<RequestModel> data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "76a51c3a657061cd1e25b2af4f7b9864") != null) {
                    return;
                }
                // On success the raw ModelResult is passed on without conversion.
                BaseRequestTask.this .onSuccess(data);
            }

            @Override
            public void onFailure(ModelResult<RequestModel> data, int error) {
                if (PatchProxy.proxy(new Object[]{data, new Integer(error)}, this, changeQuickRedirect, false, "180f7a572e577ebe4d7471aa4afc992f") != null) {
                    return;
                }
                BaseRequestTask.this.onFailure(fromRequestModel(data, netType));
            }
        };
        // type, mode and extraParams come from setParams or from the constructor defaults.
        requestApi.request(accessToken, netType, type,mode, extraParams, task);
    }

    @Override
    public final void handleError(AuthError err) {
        if (PatchProxy.proxy(new Object[]{err}, this, changeQuickRedirect, false, "96636ad43bd97004ebdee8db0ad05814") != null) {
            return;
        }
        if (cancelled) {
            return;
        }
        normalizeError(err);
        onFailure(err);
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a89a93dfdc4a3022a5b6b1b4fd358c9e") != null) {
            return;
        }
        // Set first so any later handleSuccess or handleError is ignored; task is null until
        // handleSuccess has sent a request.
        cancelled = true;
        if (task != null) {
            task.release();
        }
    }
    private void readParams(Bundle params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, "f89723c3bf6c65b1020c9ac5e6b956e2") != null) {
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
