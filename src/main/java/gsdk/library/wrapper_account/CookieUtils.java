/*
 * Offers static helpers for cookies in the Android WebView cookie store: joining a host and a
 * path, and reading one named cookie's value for a URL. Each method first passes its arguments to
 * PatchProxy. When that returns a non-null result, the method returns that result instead of
 * running its own body.
 */
package gsdk.library.wrapper_account;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class CookieUtils {

    public static ChangeQuickRedirect patchRedirect;

    public static final String CSRF_TOKEN_COOKIE_NAME = "passport_csrf_token";

    public static String joinPath(String host, String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{host, path}, null, patchRedirect, true, "81fefa548526ce63c1059ad233a5fcd4");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(path)) {
            return host;
        }

        return new StringBuilder(host).append(path).append("/").toString();
    }

    public static String getCookieValue(String url, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, name}, null, patchRedirect, true, "d1865ac10c0d9bcec4c9e7a9f583d8df");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // The result stays empty when the URL has no cookies, when no name matches, or when
        // anything throws. The first case-insensitive match wins.
        String result = "";
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            String cookieStr = cookieManager.getCookie(url);

            if (!TextUtils.isEmpty(cookieStr)) {
                String[] cookieArray = cookieStr.split(";");

                for (String cookie : cookieArray) {
                    if (!TextUtils.isEmpty(cookie)) {

                        // The limit of 2 keeps any further = signs inside the value. Entries with
                        // no value or an empty value are skipped. Only the name is trimmed, so for
                        // "a=1; b=2" the name "b" matches " b" and yields "2".
                        String[] cookieData = cookie.split("=", 2);
                        String cookieName = null;
                        String cookieValue = null;

                        if (cookieData.length >= 2 && cookieData[1].length() > 0) {

                            cookieName = cookieData[0];
                            cookieValue = cookieData[1];

                            if (cookieName != null) {
                                String ck = cookieName.trim();

                                if (ck.equalsIgnoreCase(name)) {
                                    result = cookieValue;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

}
