/*
 * Collects query parameters in insertion order and turns them into a form-encoded query string,
 * optionally appended to a base URL. Values of every supported type are stored as strings.
 * buildUrl encodes them through encodeParams with UTF-8, which escapes each name and value with
 * URLEncoder and writes spaces in values as %20. toString returns the same text as buildUrl. The
 * put, build, encode and decode methods and toString first offer their arguments to PatchProxy and
 * return its result when that is not null.
 */
package gsdk.library.wrapper_account;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlParams {
    public static ChangeQuickRedirect patchRedirect;
    public static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";

    public static final String CHARSET_UTF8 = "UTF-8";

    public static final String CHARSET_UTF16 = "UTF-16";

    public static final String CHARSET_US_ASCII = "US-ASCII";

    public static final String CHARSET_ASCII = "ASCII";

    public static final String CHARSET_ISO_8859_1 = "ISO-8859-1";

    /**
     * Holds the same charset name as CHARSET_ISO_8859_1. CHARSET_US_ASCII_ALT likewise repeats
     * CHARSET_US_ASCII.
     */
    public static final String CHARSET_LATIN_1 = "ISO-8859-1";

    public static final String CHARSET_US_ASCII_ALT = "US-ASCII";

    private static final String PARAM_SEPARATOR = "&";

    private static final String KEY_VALUE_SEPARATOR = "=";

    /**
     * A LinkedHashMap keeps each key's first insertion position, so putting a key again replaces
     * its value but not its place in the query.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    /**
     * May stay null. buildUrl then returns only the query, or null when there are no parameters.
     */
    private String baseUrl = null;

    public UrlParams() {
        this.baseUrl = null;
    }

    public UrlParams(String url) {
        this.baseUrl = url;
    }

    public void setBaseUrl(String url) {
        this.baseUrl = url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void put(String key, int param) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(param)}, this, patchRedirect, false, "07d7ab715699485d9cfda69e8ecd32b9") != null) {

        } else {
            params.put(key, String.valueOf(param));
        }
    }

    public void put(String key, long param) {
        if (PatchProxy.proxy(new Object[]{key, new Long(param)}, this, patchRedirect, false, "e27a44743dc45071cb55f20823423d98") != null) {

        } else {
            this.params.put(key, String.valueOf(param));
        }
    }

    /**
     * String.valueOf gives Java's double text, so 0.1 becomes "0.1" and 1e21 becomes "1.0E21".
     */
    public void put(String key, double param) {
        if (PatchProxy.proxy(new Object[]{key, new Double(param)}, this, patchRedirect, false, "438217caaa15a7782e5dad3386aea1d5") != null) {

        } else {
            params.put(key, String.valueOf(param));
        }
    }

    public void put(String key, String param) {
        if (PatchProxy.proxy(new Object[]{key, param}, this, patchRedirect, false, "54a77eb6852033deb9bbc87b0a1d9c23") != null) {

        } else {
            params.put(key, param);
        }
    }

    /**
     * Returns the live map, not a copy, so edits made through it change what buildUrl produces.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public String buildUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "ae5c897288e4170a1c8ebcdcfad6ea6a");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        if (params.isEmpty()) {
            return baseUrl;
        }

        String sParam = encodeParams(params, CHARSET_UTF8);

        if (baseUrl == null || baseUrl.length() == 0) {
            return sParam;
        }

        if (baseUrl.indexOf('?') >= 0) {
            return baseUrl + "&" + sParam;
        } else {
            return baseUrl + "?" + sParam;
        }
    }

    public static String encodeParams(final Map<String, String> parameters, final String charset) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parameters, charset}, null, patchRedirect, true, "4d24b92eefdc2f2f2e280a804d7db0d3");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        final StringBuilder result = new StringBuilder();
        for (final Map.Entry<String, String> parameter : parameters.entrySet()) {
            final String encodedName = encode(parameter.getKey(), charset);
            final String value = parameter.getValue();
            // A null value is written as an empty value, giving "key=" in the output.
            String encodedValue = value != null ? encode(value, charset) : "";

            if (!TextUtils.isEmpty(encodedValue)) {
                // URLEncoder writes a space as + and a literal + as %2B, so this swap only turns
                // encoded spaces into %20. Names skip this step and keep + for spaces.
                encodedValue = encodedValue.replace("+", "%20");
            }

            // The separator goes before every pair except the first, so no & leads or trails.
            if (result.length() > 0) {
                result.append(PARAM_SEPARATOR);
            }
            result.append(encodedName);
            result.append(KEY_VALUE_SEPARATOR);
            result.append(encodedValue);
        }
        return result.toString();
    }

    private static String decode(final String content, final String charset) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, charset}, null, patchRedirect, true, "e01601226f40c147478764e95fcc2201");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        try {
            // A null charset falls back to ISO-8859-1. An unsupported charset name surfaces as an
            // IllegalArgumentException wrapping the original exception.
            return URLDecoder
                    .decode(content, charset != null ? charset : CHARSET_ISO_8859_1);
        } catch (final UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String encode(final String content, final String charset) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, charset}, null, patchRedirect, true, "e2be3b807a3977c65a87c0227dc123ce");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        try {
            // Uses the same charset rule as decode: null means ISO-8859-1, and an unsupported name
            // is rethrown as an IllegalArgumentException.
            return URLEncoder
                    .encode(content, charset != null ? charset : CHARSET_ISO_8859_1);
        } catch (final UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "7308a0165af1069a93d94d9cc32af2c8");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        return buildUrl();
    }
}
