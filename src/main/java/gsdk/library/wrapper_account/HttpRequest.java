/*
 * Wraps one HTTP call as a URL, a lower-case method tag, a string parameter map and, for uploads,
 * a form key and file path. Builder gathers parameters from single pairs, whole maps, a
 * source/cover merge and account settings. One of its three build methods then fixes the method
 * and copies the multiLogin flag into a new request. Methods that consult PatchProxy return its
 * result when it is non-null and skip their own body.
 */
package gsdk.library.wrapper_account;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求的实体类，用于包裹一次POST或者GET请求数据
 *
 * @see #HttpRequest(String, String, Map, String, String)
 */
public class HttpRequest {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Lower-case tags stored in method; each Builder build method picks exactly one of them.
     */
    public static final String METHOD_GET = "get";
    public static final String METHOD_POST = "post";
    public static final String METHOD_POST_FILE = "post_file";

    public final String url;
    public final String method;
    /**
     * Stored by reference, not copied, so the map passed to a constructor stays live inside the
     * request.
     */
    public final Map<String, String> params;

    public long timestamp = 0;
    /**
     * 是否带入多登标记
     */
    public boolean multiLogin;

    /**
     * Both stay null for GET and POST requests; only the five-argument constructor sets them.
     */
    public final String fileKey;
    public final String filePath;

    public HttpRequest(String url, String method, Map<String, String> params) {
        this.url = url;
        this.method = method;
        this.params = params;
        this.fileKey = null;
        this.filePath = null;
    }

    public HttpRequest(String url, String method, Map<String, String> params, String fileKey, String filePath) {
        this.url = url;
        this.method = method;
        this.params = params;
        this.fileKey = fileKey;
        this.filePath = filePath;
    }

    /**
     * Returns the value for key, or null when there is no map or no such key.
     */
    public String getParam(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, patchRedirect, false,
                "f797d1bb85c16479a472cf648803b281");
        if (result != null) {
            return (String) result.result;
        }

        Map<String, String> params = this.params;
        if (params == null) {
            return null;
        }
        return params.get(key);
    }

    /**
     * Each build call creates a new HttpRequest but hands it the builder's same params map, so
     * several requests built from one Builder share, and see later changes to, one set of
     * parameters.
     */
    public static class Builder {
        public static ChangeQuickRedirect patchRedirect;

        private String url;

        private String method;

        private Map<String, String> params;
        private String fileKey;
        private String filePath;
        private boolean multiLogin;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Ignores the call unless both arguments are non-null, so a half-given pair never
         * overwrites an earlier file.
         */
        public Builder setFile(String fileKey, String filePath) {
            if (fileKey != null && filePath != null) {
                this.fileKey = fileKey;
                this.filePath = filePath;
            }
            return this;
        }

        public Builder addParam(String key, String value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, patchRedirect, false,
                    "4041f4b8293dcee80c16bdec6e146035");
            if (result != null) {
                return (Builder) result.result;
            }

            // The map is created on first write; a duplicate key replaces the earlier value.
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(key, value);
            return this;
        }

        public Builder addParams(Map<String, String> params) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false,
                    "9cfe10a90f5b9d6ab1a60a3fe704eeba");
            if (result != null) {
                return (Builder) result.result;
            }

            // With no map yet, the caller's map is adopted as is rather than copied, so later
            // addParam calls write into it; otherwise its entries overwrite matching keys.
            if (this.params == null) {
                this.params = params;
            } else if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    this.params.put(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public Builder mergeParams(Map<String, String> source, Map<String, String> cover) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source, cover}, this, patchRedirect, false,
                    "114ad6e1aaf4360dce29cbdaad2d161c");
            if (result != null) {
                return (Builder) result.result;
            }

            if (params == null) {
                params = new HashMap<>();
            }

            //源map
            if (source != null) {
                // Source entries are copied as given, null values and empty keys included.
                for (Map.Entry<String, String> entry : source.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            //覆盖map
            if (cover != null && !cover.isEmpty()) {
                // Cover entries override source and earlier params, but only for a non-empty key
                // with a non-null value; for example source {a=1,b=2} and cover {b=3,c=null} yield
                // a=1 and b=3 with no c.
                for (String key : cover.keySet()) {
                    if (!TextUtils.isEmpty(key) && cover.get(key) != null) {
                        params.put(key, cover.get(key));
                    }
                }
            }

            return this;
        }


        /**
         * 当前接口是否多登录
         *
         * @param multiLogin ture 多登录
         */
        public Builder setMultiLogin(boolean multiLogin) {
            // Only sets the flag copied onto the built request; unlike addLoginParams it adds no
            // parameter.
            this.multiLogin = multiLogin;
            return this;
        }

        /**
         * Creates the map even when nothing is added, and puts multi_login=1 only while
         * AccountSettings reports multi-login enabled, independently of setMultiLogin.
         */
        public Builder addLoginParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false,
                    "ad29b50a36cc248e958da95e3b946d40");
            if (result != null) {
                return (Builder) result.result;
            }

            if (params == null) {
                params = new HashMap<>();
            }

            AccountSettings accountSettings = AccountSettings.getInstance();
            if (accountSettings.isMultiLoginEnabled()) {
                params.put("multi_login", "1");
            }

            return this;
        }

        public HttpRequest buildGet() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false,
                    "b6e91da9a52b17fe09b7ee8ff6a6ee12");
            if (result != null) {
                return (HttpRequest) result.result;
            }

            // Also records the method on the builder; the request gets null file fields and the
            // builder's current map.
            this.method = METHOD_GET;
            HttpRequest httpRequest = new HttpRequest(url, method, params);
            httpRequest.multiLogin = this.multiLogin;
            return httpRequest;
        }

        public HttpRequest buildPost() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false,
                    "0d55526ffc706f2a6887377b427cda20");
            if (result != null) {
                return (HttpRequest) result.result;
            }

            this.method = METHOD_POST;
            HttpRequest httpRequest = new HttpRequest(url, method, params);
            httpRequest.multiLogin = this.multiLogin;
            return httpRequest;
        }

        public HttpRequest buildPostFile() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false,
                    "2c479bd3101dc7f48d5cbda9d5831984");
            if (result != null) {
                return (HttpRequest) result.result;
            }

            // The file fields are null here unless setFile earlier received both values.
            this.method = METHOD_POST_FILE;
            HttpRequest httpRequest = new HttpRequest(url, method, params, fileKey, filePath);
            httpRequest.multiLogin = this.multiLogin;
            return httpRequest;
        }

    }
}
