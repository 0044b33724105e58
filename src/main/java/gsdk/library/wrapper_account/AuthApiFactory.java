/*
 * Keeps one shared BDOpenConfig in a static field and builds AuthApi instances from it. setConfig
 * should succeed before createApi. Otherwise createApi passes null, or the last accepted config,
 * to OpenApiFactory.create.
 */
package gsdk.library.wrapper_account;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.account.bdopen.impl.BDOpenConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AuthApiFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static BDOpenConfig config;

    public AuthApiFactory() {
    }

    /**
     * Accepts the config only when it is non-null and has a non-empty clientKey. A rejected config
     * returns false and leaves the previously stored one in place.
     */
    public static boolean setConfig(BDOpenConfig bdOpenConfig) {
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{bdOpenConfig}, null, changeQuickRedirect, true, "5e6f20dddb7a8461c4f7c82d51517c6f");
        if (result_ != null) {
            return (Boolean) result_.result;
        } else if (bdOpenConfig != null && !TextUtils.isEmpty(bdOpenConfig.clientKey)) {
            config = bdOpenConfig;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each call builds a new handler and a new BdOpenAuthApi, passing whatever config is stored at
     * the moment of the call.
     */
    public static AuthApi createApi(Context context) {
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "74b44246d56769959a7ed3b2a2f6dd90");
        if (result_ != null) {
            return (AuthApi) result_.result;
        } else {
            OpenAuthHandler handler = OpenApiFactory.create(context, config);
            return new BdOpenAuthApi(context, handler);
        }
    }
}
