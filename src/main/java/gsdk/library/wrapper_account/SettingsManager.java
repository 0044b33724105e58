/*
 * Fronts a shared settings client. init supplies the client with environment values read from
 * VerifyManager's config and a looper from VerifyThreadManager, then registers a listener that
 * reports each settings fetch. Static lookups map a verification type (1, 2 or 3) to a settings
 * category and read that category's JSON, host URL or CDN URL from the client. getAlpha reads one
 * number from the common category. The static getters read SettingsClientHolder.settingsClient
 * directly and do not check whether init has run.
 */
package gsdk.library.wrapper_account;

import android.content.Context;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class SettingsManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String KEY_URL_CDN = "url_cdn";
    private static final String KEY_URL_HOST = "url_host";
    private static final String TAG = "SettingsManager";
    /**
     * Turns each settings result into a fetch report. Status 200 counts as success (1), any other
     * status as failure (0), and the duration is passed through. For example, status 503 after 120
     * ms reports (120, 0).
     */
    private SettingsClient.SettingsListener settingsListener = new SettingsClient.SettingsListener() { // from class: gsdk.library.wrapper_account.SettingsManager.1
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSettingsChanged(int statusCode, String message, long duration) {
            if (PatchProxy.proxy(new Object[]{new Integer(statusCode), message, new Long(duration)}, this, changeQuickRedirect, false, "e12d6f174916de457b1776c3e212df68") != null) {
                return;
            }
            TuringEventReporter.reportFetchConfig(duration, statusCode != 200 ? 0 : 1);
        }
    };

    /**
     * SOURCE retention drops this annotation at compile time, so it never appears in class files
     * or through reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceOnlyAnnotation {
    }

    public static double getAlpha() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "e3d67c8942a5d7ce65fe2a3809676d65");
        if (result != null) {
            return (Double) result.result;
        }
        // optDouble falls back to 0.5 when common has no alpha or its value cannot be read as a
        // number.
        return SettingsClientHolder.settingsClient.getSettings("common").optDouble("alpha", 0.5d);
    }

    /**
     * Type 1 reads sms, 2 reads verify and 3 reads qa. Any other type returns null without calling
     * the client.
     */
    public static JSONObject getSettingsByType(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, "725931d87beb9d0e2945bc242bbe23e3");
        if (result != null) {
            return (JSONObject) result.result;
        }
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    return SettingsClientHolder.settingsClient.getSettings("qa");
                }
                return null;
            }
            return SettingsClientHolder.settingsClient.getSettings("verify");
        }
        return SettingsClientHolder.settingsClient.getSettings("sms");
    }

    /**
     * The client gets its environment config first, and the fetch listener is registered only
     * after that.
     */
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "ec51e5903640e3346a98f24733749668") != null) {
            return;
        }
        // Every getter below delegates on each call and caches nothing, so later changes to
        // VerifyManager's config are visible to the client.
        SettingsClientHolder.settingsClient.init(context, new EnvConfig() { // from class: gsdk.library.wrapper_account.SettingsManager.2
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Nullable
            public String getAppId() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bddd1fe470659efe1275309d06afafbe");
                if (result != null) {
                    return (String) result.result;
                }
                return VerifyManager.getInstance().getConfig().getAppId();
            }

            @Override
            @Nullable
            public String getAppName() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bac807b5c43ca86995904f4f29c4492e");
                if (result != null) {
                    return (String) result.result;
                }
                return VerifyManager.getInstance().getConfig().getAppName();
            }

            @Override
            @Nullable
            public String getChannel() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0e4ff431686b82eae9e7e48a47c3a532");
                if (result != null) {
                    return (String) result.result;
                }
                return VerifyManager.getInstance().getConfig().getChannel();
            }

            @Override
            @Nullable
            public String getDeviceId() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8fd3f8a1eec5a63d6dc405f26b6e63ba");
                if (result != null) {
                    return (String) result.result;
                }
                return VerifyManager.getInstance().getConfig().getDeviceId();
            }

            @Override
            @Nullable
            public String getInstallId() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dd754584c219bfe4a08b952243d3907a");
                if (result != null) {
                    return (String) result.result;
                }
                return VerifyManager.getInstance().getConfig().getInstallId();
            }

            @Override
            @Nullable
            public String getSessionId() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b1f1ba38c0b9ec6d9e7eb68271fbf2d4");
                if (result != null) {
                    return (String) result.result;
                }
                return VerifyManager.getInstance().getConfig().getSessionId();
            }

            @Override
            @Nullable
            public String getUserAgent() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "10f033d3ef72f4a152cc404c7f74517f");
                if (result != null) {
                    return (String) result.result;
                }
                return VerifyManager.getInstance().getConfig().getUserAgent();
            }

            @Override
            @Nullable
            public String getLocale() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b6a4ddeb205621abff83b7a4d20e9dde");
                if (result != null) {
                    return (String) result.result;
                }
                return VerifyManager.getInstance().getConfig().getLocale();
            }

            @Override
            @Nullable
            public String getSdkVersion() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5c3a0a3921f1684dc7c6a27ce2fd8dfb");
                if (result != null) {
                    return (String) result.result;
                }
                return VerifyManager.getInstance().getConfig().getSdkVersion();
            }

            @Override
            @NotNull
            public String getRegion() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b2188b37616a4f6ee1feed62961306a5");
                if (result != null) {
                    return (String) result.result;
                }
                // Unlike the other getters, the region comes through getRegionInfo. This getter is
                // marked NotNull, while the others are Nullable.
                return VerifyManager.getInstance().getConfig().getRegionInfo().getRegion();
            }

            @Override
            @NotNull
            public Looper getLooper() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "96f6952066e77214dea3b9079aaee3b3");
                if (result != null) {
                    return (Looper) result.result;
                }
                // The looper comes from VerifyThreadManager, not from VerifyManager's config.
                return VerifyThreadManager.getInstance().getLooper();
            }
        });
        SettingsClientHolder.settingsClient.addListener(this.settingsListener);
    }

    public static String getHost(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, "65b6fba29143e5bb341196c040f7297b");
        if (result != null) {
            return (String) result.result;
        }
        // Shares resolveUrl with getCdn and differs only in the key passed.
        return resolveUrl(type, KEY_URL_HOST);
    }

    public static String getCdn(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, "772808eb72369649f050a325653c2a69");
        if (result != null) {
            return (String) result.result;
        }
        // Same type mapping as getHost, but it reads the CDN address.
        return resolveUrl(type, KEY_URL_CDN);
    }

    /**
     * Maps the type to a category the same way getSettingsByType does, then asks the client for
     * that category's host or CDN URL. An unknown type leaves category null, and that null is
     * still passed to the client. A key other than the two constants returns null without calling
     * the client.
     */
    private static String resolveUrl(int type, String key) {
        String category;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), key}, null, changeQuickRedirect, true, "dd9e7ce28296c2d4f083728ffb5bd6ef");
        if (result != null) {
            return (String) result.result;
        }
        String url = null;
        // Map the verification type to its settings category
        if (type == 1) {
            category = "sms";
        } else if (type != 2) {
            category = type != 3 ? null : "qa";
        } else {
            category = "verify";
        }
        // Pick the host or CDN address for that category
        int hashCode = key.hashCode();
        // The hash comparison is only a pre-filter and equals decides. A different key that
        // happened to share the hash would still return null.
        if (hashCode == -970525064) {
            if (key.equals(KEY_URL_HOST)) {
                url = SettingsClientHolder.settingsClient.getHostUrl(category);
            }
        } else if (hashCode == -169859747 && key.equals(KEY_URL_CDN)) {
            url = SettingsClientHolder.settingsClient.getCdnUrl(category);
        }
        return url;
    }
}
