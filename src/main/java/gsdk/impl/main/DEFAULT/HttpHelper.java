/*
 * Sends HTTP GET and POST requests through one of two paths, chosen on each call by
 * ConfigManager2. With the flag set, the result of HttpNetworkUtils.a is returned unchanged;
 * otherwise HttpClient does the work. The async pair returns 0 at once and later hands the outcome
 * to ReportManager, tagged with the caller's requestId. The sync pair blocks and returns the
 * response body, or null when the request throws. The flag is re-read on every call, so a change
 * applies from the next request on.
 */
package gsdk.impl.main.DEFAULT;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.gameprotect.HttpNetworkUtils;

import java.util.Map;

public class HttpHelper
{
    public static Object httpGet(final long requestId, @NonNull String url, @Nullable Map<String, Object> headers,
                                 @Nullable Map<String, Object> cookies)
    {
        if (ConfigManager2.getInstance().shouldUseHttpNetworkUtils())
        {
            return HttpNetworkUtils.a(requestId, url, headers, cookies);
        }
        else
        {
            // The null after headers means GET sends no body; cookies are passed through
            // unchanged.
            HttpClient.requestAsync("GET", url, headers, null, null, cookies,
                new HttpCallback()
                {
                    @Override
                    public void onResponse(HttpResponse response)
                    {
                        // The status code is sent as text, so 200 becomes "200", together with the
                        // body and the caller's requestId. The caller matches this reply to its
                        // request by that id.
                        ReportManager.reportHttpResult(requestId, String.valueOf(response.getStatusCode()), response.getBody());
                    }

                    @Override
                    public void onFailure(Exception exception)
                    {
                        // Only exception.toString() is reported, which is the exception class name
                        // plus its message.
                        ReportManager.reportHttpError(requestId, exception.toString());
                    }
                });
            // This 0 only means the request was handed to HttpClient; the real result arrives
            // later through ReportManager.
            return 0;
        }
    }

    public static Object httpPost(final long requestId, @NonNull String url, @NonNull byte[] postData,
                                  @Nullable Map<String, Object> headers, @Nullable Map<String, Object> cookies)
    {
        if (ConfigManager2.getInstance().shouldUseHttpNetworkUtils())
        {
            return HttpNetworkUtils.a(requestId, url, postData, headers, cookies);
        }
        else
        {
            // Same flow as httpGet, except postData is sent as the request body.
            HttpClient.requestAsync("POST", url, headers, postData, null, cookies,
                new HttpCallback()
                {
                    @Override
                    public void onResponse(HttpResponse response)
                    {
                        ReportManager.reportHttpResult(requestId, String.valueOf(response.getStatusCode()), response.getBody());
                    }

                    @Override
                    public void onFailure(Exception exception)
                    {
                        ReportManager.reportHttpError(requestId, exception.toString());
                    }
                });
            return 0;
        }
    }

    public static Object httpGetSync(@NonNull String url, @Nullable Map<String, Object> headers,
                                     @Nullable Map<String, Object> cookies)
    {
        if (ConfigManager2.getInstance().shouldUseHttpNetworkUtils())
        {
            // Passes -1L where the async methods pass the caller's requestId.
            return HttpNetworkUtils.a(-1L, url, headers, cookies);
        }
        else
        {
            try
            {
                // Blocks until the response arrives. Only the body is returned; the status code is
                // not passed on.
                HttpResponse httpResponse = HttpClient.request("GET", url, headers, null, null, cookies);
                return httpResponse.getBody();
            }
            catch (Exception e)
            {
                // Any exception returns null in place of a body, so the caller can tell a failure;
                // no exception escapes to the caller.
                return null;
            }
        }
    }

    public static Object httpPostSync(@NonNull String url, @NonNull byte[] postData,
                                      @Nullable Map<String, Object> headers, @Nullable Map<String, Object> cookies)
    {
        if (ConfigManager2.getInstance().shouldUseHttpNetworkUtils())
        {
            return HttpNetworkUtils.a(-1L, url, postData, headers, cookies);
        }
        else
        {
            try
            {
                // As in httpGetSync, only the body is returned and the status code is dropped.
                HttpResponse httpResponse = HttpClient.request("POST", url, headers, postData, null, cookies);
                return httpResponse.getBody();
            }
            catch (Exception e)
            {
                // Any exception becomes null here, the same as in httpGetSync.
                return null;
            }
        }
    }
}
