/*
 * Builds generic account requests to a caller-given URL, either signed or plain, and optionally
 * backed by a response cache. Each factory builds an HttpRequest through buildParams and wraps it
 * in a CommonRequest. The cached factories check the cache first; on a hit they hand a ready
 * ExtraDataResponse to the callback and return null instead of a request. After the network call,
 * parseResponse or storeResponse fills the result and data fields, and buildResult turns them into
 * an ExtraDataResponse, writing them back to the cache on success when a positive cache time was
 * set.
 */
package gsdk.library.wrapper_account;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

public class CommonRequest extends AccountWrapperBase {
    /**
     * result, data and userInfo are filled by parseResponse or storeResponse and read by
     * buildResult, so they must be set before the result is built.
     */
    private JSONObject result;
    private JSONObject data;
    private UserInfo userInfo;

    public static CommonRequest createRequest(Context context, String url,
                                              Map<String, String> params,
                                              BaseTask<ExtraDataResponse> memory) {
        // true selects buildSigned, so these requests go out signed.
        HttpRequest request = buildParams(url, params, true);

        return new CommonRequest(context, request, memory);
    }

    public static CommonRequest createRequestWithCache(Context context, String url,
                                                       Map<String, String> params, long cacheTimeMS,
                                                       BaseTask<ExtraDataResponse> memory) {
        // A hit has already delivered the response to memory, so the caller gets null and must not
        // send anything; a miss builds the request as usual.
        if (tryCachedResponse(UrlCache.getPath(url), params, memory))
            return null;
        HttpRequest request = buildParams(url, params, true);
        // timestamp carries the cache lifetime in milliseconds, not a point in time; buildResult
        // caches only when it is above zero.
        request.timestamp = cacheTimeMS;

        return new CommonRequest(context, request, memory);
    }

    public static CommonRequest createRequestFromUrl(Context context, String url,
                                                     Map<String, String> params,
                                                     BaseTask<ExtraDataResponse> memory) {
        // The FromUrl factories pass the URL through AppConfig.builder.buildUrl before building.
        HttpRequest request = buildParams(AppConfig.builder.buildUrl(url), params, true);

        return new CommonRequest(context, request, memory);
    }

    public static CommonRequest createRequestFromUrlWithCache(Context context, String url,
                                                              Map<String, String> params,
                                                              long cacheTimeMS,
                                                              BaseTask<ExtraDataResponse> memory) {
        // The lookup uses url unchanged as the path key.
        if (tryCachedResponse(url, params, memory))
            return null;
        HttpRequest request = buildParams(AppConfig.builder.buildUrl(url), params, true);
        request.timestamp = cacheTimeMS;

        return new CommonRequest(context, request, memory);
    }

    public static CommonRequest createPlainRequest(Context context, String url,
                                                   Map<String, String> params,
                                                   BaseTask<ExtraDataResponse> memory) {
        // false selects buildPlain, so these requests go out unsigned.
        HttpRequest request = buildParams(url, params, false);

        return new CommonRequest(context, request, memory);
    }

    public static CommonRequest createPlainRequestWithCache(Context context, String url,
                                                            Map<String, String> params,
                                                            long cacheTimeMS,
                                                            BaseTask<ExtraDataResponse> memory) {
        if (tryCachedResponse(UrlCache.getPath(url), params, memory))
            return null;
        HttpRequest request = buildParams(url, params, false);
        request.timestamp = cacheTimeMS;

        return new CommonRequest(context, request, memory);
    }

    public static CommonRequest createPlainRequestFromUrl(Context context, String url,
                                                          Map<String, String> params,
                                                          BaseTask<ExtraDataResponse> memory) {
        HttpRequest request = buildParams(AppConfig.builder.buildUrl(url), params, false);

        return new CommonRequest(context, request, memory);
    }

    public static CommonRequest createPlainRequestFromUrlWithCache(Context context, String url,
                                                                   Map<String, String> params,
                                                                   long cacheTimeMS,
                                                                   BaseTask<ExtraDataResponse> memory) {
        if (tryCachedResponse(url, params, memory))
            return null;
        HttpRequest request = buildParams(AppConfig.builder.buildUrl(url), params, false);
        request.timestamp = cacheTimeMS;

        return new CommonRequest(context, request, memory);
    }

    /**
     * Reads a cached body for path and params and parses it as JSON whose result and data objects
     * become json and extraData, the same shape buildResult writes. It returns true only after
     * memory.execute has received the response. An empty value, or any exception while parsing,
     * returns false so the caller falls back to a network request.
     */
    private static boolean tryCachedResponse(String path, Map<String, String> params,
                                             BaseTask<ExtraDataResponse> memory) {
        try {
            String value = UrlCache.getInstance().get(path, params);

            if (!TextUtils.isEmpty(value)) {
                // The cached response is marked successful with the same code 10055 that
                // buildResult uses.
                ExtraDataResponse response = new ExtraDataResponse(true, 10055);
                JSONObject json = new JSONObject(value);
                response.json = json.optJSONObject("result");
                response.extraData = json.optJSONObject("data");
                // User info is parsed only when data has a non-empty user_id, the same rule
                // parseResponse applies.
                if (!TextUtils.isEmpty(response.extraData.optString("user_id"))) {
                    response.userInfo =
                            ((ResponseParser.ResponseParserBuilder) null).parseUser(response.json);
                }

                memory.execute(response);

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private CommonRequest(Context context, HttpRequest request, BaseTask<ExtraDataResponse> memory) {
        super(context, request, memory);
    }

    private static HttpRequest buildParams(String path, Map<String, String> params, boolean signed) {
        HttpRequest.Builder builder = new HttpRequest.Builder().url(path).params(params);

        return signed ? builder.buildSigned() : builder.buildPlain();
    }

    @Override
    protected BaseResponse createResult(boolean isSucceed, RequestHolder networkRequest) {
        return buildResult(isSucceed, networkRequest);
    }

    /**
     * On failure, retryCount becomes errorCode and name becomes requestId; on success, the earlier
     * parsed userInfo is attached. json and extraData are copied in both cases.
     */
    protected ExtraDataResponse buildResult(boolean isSucceed, RequestHolder networkRequest) {
        ExtraDataResponse response = new ExtraDataResponse(isSucceed, 10055);
        if (!isSucceed) {
            response.errorCode = networkRequest.retryCount;
            response.requestId = networkRequest.name;
        } else {
            response.userInfo = userInfo;
        }
        response.json = result;
        response.extraData = data;

        // Only successful responses with a positive timestamp are cached, keyed by
        // UrlCache.getPath of the request path plus its params. For example, timestamp 30000
        // stored at time T expires at T+30000.
        if (isSucceed && networkRequest.request.timestamp > 0) {
            String path = UrlCache.getPath(networkRequest.path);
            Map<String, String> params = networkRequest.request.params;

            JSONObject jsonObject = new JSONObject();
            // A failure while building or storing the entry is printed and ignored, so the
            // response is still returned.
            try {
                jsonObject.put("result", response.json);
                jsonObject.put("data", response.extraData);
                UrlCache.getInstance().put(
                        path,
                        params,
                        jsonObject.toString(),
                        System.currentTimeMillis() + networkRequest.request.timestamp
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return response;
    }

    @Override
    protected void storeResponse(JSONObject data, JSONObject result) {
        this.result = result;
        this.data = data;
    }

    @Override
    protected void parseResponse(JSONObject result, JSONObject data) throws Exception {
        this.result = result;
        this.data = data;
        // userInfo is set only when data holds a non-empty user_id; otherwise it keeps its
        // previous value.
        if (!TextUtils.isEmpty(this.data.optString("user_id"))) {
            userInfo = ((ResponseParser.ResponseParserBuilder) null).parseUser(result);
        }
    }

    @Override
    public void send(BaseResponse roam) {
        sendRequest((ExtraDataResponse) roam);
    }

    public void sendRequest(ExtraDataResponse roam) {
        EventReporter2.report("passport_sdk_common_request", null, null, roam, eventSink);
    }
}
