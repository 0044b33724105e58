/*
 * Describes one advertised app (its ids, name, package, type and two links) as a Gson-mapped bean
 * whose getters and setters only read and assign the public fields, with no checks.
 */
package gsdk.library.wrapper_account;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class AdInfo {
    /**
     * Static, so Gson neither writes nor reads it, and no method of this class consults it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The JSON keys are snake_case while the fields are camelCase, so renaming a field leaves the
     * JSON form unchanged, but editing an annotation string changes which key is matched.
     */
    @SerializedName("ad_app_id")
    public String adAppId;

    /**
     * download_url and market_url are stored side by side, and nothing here chooses between them.
     */
    @SerializedName("download_url")
    public String downloadUrl;

    @SerializedName("market_url")
    public String marketUrl;

    @SerializedName("request_id")
    public String requestId;

    @SerializedName("ad_package_name")
    public String adPackageName;

    @SerializedName("ad_app_name")
    public String adAppName;

    @SerializedName("ad_type")
    public String adType;

    public String getAdAppId() {
        return adAppId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public void setMarketUrl(String marketUrl) {
        this.marketUrl = marketUrl;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getAdPackageName() {
        return adPackageName;
    }

    public void setAdPackageName(String adPackageName) {
        this.adPackageName = adPackageName;
    }

    public String getAdAppName() {
        return adAppName;
    }

    public void setAdAppName(String adAppName) {
        this.adAppName = adAppName;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }
}
