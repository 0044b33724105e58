/*
 * Requests the patch list on its own "frankie-fetch" thread and reports the outcome through a
 * FetchCallback. start() spawns the thread, which runs fetch(). fetch() builds the query from
 * ConfigUrlStore's URL, SdkIdRegistry's app id and extra parameters, and the app and main SDK
 * version names, then parses the body into PatchInfo objects. Every callback runs on that worker
 * thread, not on the caller's thread.
 */
package gsdk.impl.main.DEFAULT;

import android.net.Uri;
import android.util.Log;

import com.bytedance.frankie.Frankie;
import com.bytedance.frankie.IFrankieConfig;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the patch server (ConfigUrlStore's URL) on a worker thread for the patches of this app and
 * SDK version. The answer is {"data":{"patch":[{"patch_name","url","md5"}, ...]}}.
 */
public class RemotePatchFetcher {
    /**
     * onFetchResponse gets the raw body only once it has been read. After that, exactly one of
     * onFetchSuccess or onFetchFailed follows.
     */
    public interface FetchCallback {
        void onFetchResponse(String response);

        void onFetchSuccess(List<PatchInfo> patchList);

        void onFetchFailed();
    }

    private final FetchCallback mCallback;

    public RemotePatchFetcher(FetchCallback callback) {
        mCallback = callback;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch();
            }
        }, "frankie-fetch").start();
    }

    private void fetch() {
        List<PatchInfo> patchList = new ArrayList<>();
        try {
            IFrankieConfig config = Frankie.getInstance().getFrankieConfig();
            Uri.Builder url = Uri.parse(ConfigUrlStore.getUrl()).buildUpon()
                    .appendQueryParameter("aid", SdkIdRegistry.getAppId())
                    .appendQueryParameter("app_version", Frankie.getAppVersionName(config.getApplication()))
                    .appendQueryParameter("sdk_version", Frankie.getMainSdkVersionName(config));
            if (SdkIdRegistry.getExtra() != null) {
                for (Map.Entry<String, String> param : SdkIdRegistry.getExtra().getParams().entrySet()) {
                    url.appendQueryParameter(param.getKey(), param.getValue());
                }
            }
            // Any failure from here on, including a missing data or patch key, lands in the catch
            // and reports onFetchFailed, never a partial list.
            String response = new String(NetworkUtil.get(url.build().toString()), StandardCharsets.UTF_8);
            mCallback.onFetchResponse(response);
            JSONArray patches = new JSONObject(response).getJSONObject(PatchConfigKeys.DATA).getJSONArray(PatchConfigKeys.PATCH);
            for (int i = 0; i < patches.length(); i++) {
                patchList.add(PatchInfo.from(patches.getJSONObject(i)));
            }
        } catch (Exception e) {
            Log.e("Frankie", "fetch patch list failed", e);
            mCallback.onFetchFailed();
            return;
        }
        // This call sits outside the try, so an exception thrown by onFetchSuccess propagates
        // instead of triggering onFetchFailed. An empty patch array arrives here as an empty list.
        mCallback.onFetchSuccess(patchList);
    }
}
