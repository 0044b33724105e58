/*
 * Singleton that shows verification dialogs for the types named by the MODE_ constants and reports
 * each outcome through a ResultCallback. init must succeed first: it keeps the config, starts the
 * shared VerifyThreadManager and builds a VerifyRequester whose own init runs on that executor.
 * showVerifyDialog turns away rapid, overlapping or unusable calls with a CODE_ value. Otherwise
 * it hands the request to the first registered VerifyHandler that accepts the type, or fetches a
 * request result on the executor and opens a VerifyDialog on the UI thread. The dialog and
 * lastDialog fields track the showing dialog and the last dismissed one for getActiveDialog.
 */
package gsdk.library.wrapper_account;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Pair;
import android.widget.Toast;

import com.bytedance.ttgame.wrapper_account.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

import org.json.JSONObject;

public class VerifyManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "BdTuring";

    /**
     * Verification types; resolveRegionAndType maps subtype strings to the values 1 through 6, and
     * MODE_NONE means no usable type was found.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_TEXT = 1;
    public static final int MODE_3D = 2;
    public static final int MODE_SMS = 3;
    public static final int MODE_QA = 4;
    public static final int MODE_IDENTIFY = 5;
    public static final int MODE_SLIDE = 6;
    public static final int MODE_OTHER = 7;

    /**
     * Passed as the first argument of ResultCallback.onSuccess when showVerifyDialog turns a
     * request away.
     */
    public static final int CODE_UNSUPPORTED_TYPE = 996;
    public static final int CODE_NO_TYPE = 997;
    public static final int CODE_DIALOG_BUSY = 998;
    public static final int CODE_VERSION_TOO_LOW = 999;
    public static final int CODE_CALLED_TOO_FAST = 1000;
    public static final int CODE_GENERIC_ERROR = 10000;

    public static final int STATUS_OK = 0;
    public static final int STATUS_CANCEL = 1;
    public static final int STATUS_FAIL = 2;
    public static final int STATUS_TIMEOUT = 3;
    public static final int STATUS_CLOSED = 4;

    /**
     * Set only by a successful init and never reset; showVerifyDialog and dismissDialog do nothing
     * while it is false.
     */
    private boolean initialized = false;

    private VerifyConfig config;
    /**
     * Checked in the order addHandler added them; the first one whose canHandle accepts the type
     * gets the request.
     */
    private ArrayList<VerifyHandler> handlers = new ArrayList<>();

    /**
     * The dialog currently tracked as showing; its dismiss listener clears this field and moves
     * the dialog to lastDialog.
     */
    private VerifyDialog dialog;
    /**
     * Keeps the last dismissed dialog reachable for getActiveDialog until onDialogDismissed
     * receives that same dialog.
     */
    private VerifyDialog lastDialog;

    private VerifyThreadManager taskExecutor;
    private VerifyRequester requester;

    /**
     * Time of the previous showVerifyDialog call in milliseconds, used for the 500 ms repeat
     * check.
     */
    private long lastCallTime = 0;

    /**
     * Callback of the dialog opened by showDialog; the busy path in showVerifyDialog uses it to
     * notify the replaced dialog's caller, then clears it.
     */
    private ResultCallback callback;

    private VerifyManager(){

    }

    public static VerifyManager getInstance(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "78cd68a7e95414107cc29d58b71bbc48");
        if(result != null){
            return (VerifyManager) result.result;
        }
        // The holder class is loaded, and the instance built, on first use.
        return SingletonHolder.instance;
    }

    public static class SingletonHolder{
        public static ChangeQuickRedirect changeQuickRedirect;
        private static VerifyManager instance = new VerifyManager();

        private SingletonHolder(){

        }
    }

    private boolean isConfigValid(VerifyConfig config){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, "ee0209767de98aa9fcf140bd5f19540b");
        if(result != null){
            return (Boolean) result.result;
        }
        // A config is usable only when it is non-null and has a host; VerifyRequester.init later
        // receives that host.
        if(config == null || config.getHost() == null){
            return false;
        }else{
            return true;
        }
    }

    public synchronized VerifyManager init(final VerifyConfig config){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, "0f86bc21b34483710308c092f9f694a2");
        if(result != null){
            return (VerifyManager) result.result;
        }
        // Later calls return this without looking at the new config.
        if(initialized){
            return this;
        }
        long t1 = System.currentTimeMillis();
        if(!isConfigValid(config)){
            // Returns null rather than this, and initialized stays false, so init can be called
            // again with a valid config.
            return null;
        }
        this.config = config;
        taskExecutor = VerifyThreadManager.getInstance();
        taskExecutor.start();
        requester = new VerifyRequester(config);
        // The requester's own setup runs on the executor rather than on the calling thread.
        taskExecutor.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7fcbd57bf30223c64ac184cf67ddb9d6") != null){
                    return;
                }
                requester.init(config.getHost());
            }
        });
        // Set right after posting, so init reports success even though requester.init may still be
        // pending.
        initialized = true;

        //log
        TuringEventReporter.reportInitSdk(System.currentTimeMillis() - t1);

        return this;
    }


    public void showVerifyDialog(final Activity activity, int type, final ResultCallback resultCallback){
        if(PatchProxy.proxy(new Object[]{activity, new Integer(type), resultCallback}, this, changeQuickRedirect, false, "8679231821003e4da1def7468a5245dd") != null){
            return;
        }
        TuringLogger.i(TAG, "BdTuring showVerifyDialog");
        // These cases return without calling resultCallback, so the caller gets no answer at all.
        if(!initialized || resultCallback == null || activity == null){
            return;
        }
        // Runs before the busy check and updates the call time on every call, so rejected calls
        // also count.
        if(isRapidRepeat()){
            TuringLogger.i(TAG, "invoke multi times, u should take a breath");
            // Error codes are delivered through onSuccess, with the code as its first argument.
            resultCallback.onSuccess(CODE_CALLED_TOO_FAST, null);
            return;
        }
        if(dialog != null && dialog.isShowing()){
            TuringLogger.i(TAG, "verifyDialog still showing skip this request");
            resultCallback.onSuccess(CODE_DIALOG_BUSY, null);
            return;
        }

        // API level 17 is the lowest level accepted; below it the user sees a toast and the caller
        // gets CODE_VERSION_TOO_LOW.
        if(Build.VERSION.SDK_INT < 17){
            Toast.makeText(activity, activity.getResources().getString(R.string.os_verision_low), Toast.LENGTH_LONG).show();
            resultCallback.onSuccess(CODE_VERSION_TOO_LOW, null);
            TuringEventReporter.reportSystemLow(type, Build.VERSION.SDK_INT);
            return;
        }

        // With an explicit type, the second value is null; only MODE_NONE together with dialog
        // params lets the JSON choose the type and pass the params on.
        final Pair<Integer,String> resolved = resolveRegionAndType(type, config.getDialogParams());
        if(resolved.first == MODE_NONE){
            resultCallback.onSuccess(CODE_NO_TYPE, null);
            return;
        }

        boolean matched = false;
        // Only the first handler that accepts the type runs; the handlers after it are not asked.
        for(VerifyHandler handler : handlers){
            if(handler.canHandle(resolved.first)){
                handler.handle(activity, resolved.first, resolved.second, resultCallback);
                matched = true;
                break;
            }
        }
        // An unhandled QA request never reaches the requester; it ends with CODE_UNSUPPORTED_TYPE.
        if(!matched && resolved.first == MODE_QA){
            resultCallback.onSuccess(CODE_UNSUPPORTED_TYPE, null);
            return;
        }

        if(!matched){
            taskExecutor.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ede87193c06157aff5c6742abd6f9264") != null){
                        return;
                    }
                    // Runs off the UI thread; the returned string becomes the new dialog's
                    // resultParams.
                    final String result = requester.requestVerify(activity, resolved.first, resolved.second);
                    TuringLogger.d(TAG, result);
                    // A finishing activity gets no dialog and no callback.
                    if(activity.isFinishing()){
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c5a26c2c215392227d77faca5ec8f081") != null){
                                return;
                            }
                            // Another dialog may have opened while the request ran; it is
                            // replaced, and if its callback is still stored, that caller gets
                            // CODE_DIALOG_BUSY before the new dialog shows.
                            if(dialog != null && dialog.isShowing()){
                                if(callback != null){
                                    dialog.dismissSilently();
                                    callback.onSuccess(CODE_DIALOG_BUSY, null);
                                    TuringEventReporter.reportPopOverride(resolved.first);
                                    callback = null;
                                }
                                // release runs whether or not a callback was pending.
                                dialog.release();
                            }
                            showDialog(activity, resolved.first, resultCallback, result);
                        }
                    });
                }
            });
        }
    }

    private void showDialog(Activity activity, int type, ResultCallback resultCallback, String resultParams){
        if(PatchProxy.proxy(new Object[]{activity, new Integer(type), resultCallback, resultParams}, this, changeQuickRedirect, false, "2ebc027abe9d358d3a12105a90e51dc2") != null){
            return;
        }
        TuringEventReporter.recordStartTime();
        callback = resultCallback;
        dialog = new VerifyDialog(activity, type, resultParams, callback);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if(PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, "6730db079d5840cae333c1dd2a5bf8e8") != null){
                    return;
                }
                // Clears the field only when the dismissed dialog is still the current one, so
                // dismissing a dialog that was already replaced does not clear its successor.
                if(dialog.equals(VerifyManager.this.dialog)){
                    lastDialog = VerifyManager.this.dialog;
                    VerifyManager.this.dialog = null;
                }
            }
        });
        dialog.show();
        TuringEventReporter.reportPop(type);
    }

    // Without a requested type, reads the type from "subtype" and applies "region" from the dialog params.
    private Pair<Integer, String> resolveRegionAndType(int type, String params){
        // Example: type 0 with {"region":"sg","subtype":"slide"} gives (MODE_SLIDE, params) and
        // sets the Singapore region; an unknown subtype gives MODE_NONE, which ends the request
        // with CODE_NO_TYPE.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), params}, this, changeQuickRedirect, false, "43524e9fae3a4273cb29c757a5f1675f");
        if(result != null){
            return (Pair<Integer, String>) result.result;
        }
        if(type == MODE_NONE && params != null){
            try {
                JSONObject obj = new JSONObject(params);
                // getString throws when a key is missing, and the catch keeps the type found so
                // far, so a missing region or subtype leaves MODE_NONE and the region unchanged.
                String region = obj.getString("region");
                String subtype = obj.getString("subtype");
                switch (subtype){
                    case "slide":
                        type = MODE_SLIDE; break;
                    case "text":
                        type = MODE_TEXT; break;
                    case "3d":
                        type = MODE_3D; break;
                    case "sms":
                        type = MODE_SMS; break;
                    case "qa":
                        type = MODE_QA; break;
                    case "identify":
                        type = MODE_IDENTIFY; break;
                    default:
                        type = MODE_NONE; break;
                }
                // Changes the shared config for later calls; an unlisted region leaves it as it
                // was.
                switch (region){
                    case "cn":
                        config.setRegion(VerifyConfig.Region.REGION_CHINA); break;
                    case "va":
                        config.setRegion(VerifyConfig.Region.REGION_USA_EAST); break;
                    case "sg":
                        config.setRegion(VerifyConfig.Region.REGION_SINGAPOER); break;
                    case "boe":
                        config.setRegion(VerifyConfig.Region.REGION_BOE); break;
                }
            }catch (Exception e){
                TuringLogger.e(e);
            }
            // The params go back even when parsing failed, together with whatever type was
            // reached.
            return new Pair<>(type, params);
        }else{
            return new Pair<>(type, null);
        }
    }

    public void dismissDialog(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "81350cb83841b4559b45cbc8531fbf7e") != null){
            return;
        }
        if(!initialized){
            return;
        }
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }


    public VerifyConfig getConfig(){
        return config;
    }

    public void setDebug(boolean isDebug){
        if(PatchProxy.proxy(new Object[]{new Byte(isDebug ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a447625c80e6578e78cf872346210420") != null){
            return;
        }
        if(isDebug){
            TuringLogger.enable();
        }else{
            TuringLogger.disable();
        }
    }

    public void addHandler(VerifyHandler handler){
        if(PatchProxy.proxy(new Object[]{handler}, this, changeQuickRedirect, false, "68e38a3122844641c2323a3242f2c4ce") != null){
            return;
        }
        // Nothing here removes handlers, and adding the same handler twice keeps both entries.
        handlers.add(handler);
    }

    /**
     * Returns the showing dialog, or else the last dismissed one, which may be null.
     */
    VerifyDialog getActiveDialog(){
        if(dialog != null){
            return dialog;
        }else{
            return lastDialog;
        }
    }

    /**
     * Uses an identity comparison; only the dialog held in lastDialog is dropped, and any other
     * dialog is ignored.
     */
    void onDialogDismissed(VerifyDialog dialog){
        if(lastDialog == dialog){
            lastDialog = null;
        }
    }

    private boolean isRapidRepeat(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1e59082d79ab9ac5d3124fac0c13f8f9");
        if(result != null){
            return (Boolean) result.result;
        }
        // A call less than 500 ms after the previous one counts as a repeat; with calls at 0, 400
        // and 800 ms, the last two are both rejected, because every call moves lastCallTime
        // forward.
        boolean repeat = (System.currentTimeMillis() - lastCallTime < 500);
        lastCallTime = System.currentTimeMillis();
        return repeat;
    }


}
