/*
 * One immutable patch entry: its name, its download URL and the expected MD5.
 */
package gsdk.impl.main.DEFAULT;

import org.json.JSONObject;

/**
 * One entry of the patch server's list.
 */
public class PatchInfo {
    private final String name;
    private final String url;
    private final String md5;

    public PatchInfo(String name, String url, String md5) {
        this.name = name;
        this.url = url;
        this.md5 = md5;
    }

    public static PatchInfo from(JSONObject json) {
        // optString turns a missing key into "" instead of throwing, so an incomplete entry still
        // builds and then fails at download.
        return new PatchInfo(json.optString(PatchConfigKeys.PATCH_NAME), json.optString(PatchConfigKeys.URL),
                json.optString(PatchConfigKeys.MD5));
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }
}
