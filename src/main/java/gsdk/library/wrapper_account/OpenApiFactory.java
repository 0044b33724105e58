/*
 * Builds an OpenAuthHandler: create passes a null filter list to createWithFilters, which returns
 * an OpenAuthHandlerImpl when the config has a client key and throws otherwise.
 */
package gsdk.library.wrapper_account;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.account.bdopen.impl.BDOpenConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class OpenApiFactory {
    public static ChangeQuickRedirect patchRedirect;

    public static OpenAuthHandler create(Context context, BDOpenConfig config) {
        // A non-null patch result short-circuits the method and is returned as the handler.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, config}, null, patchRedirect, true,
                "232649a059ca21343c4aa17b66813569");
        if (result != null) {
            return (OpenAuthHandler) result.result;
        }
        return createWithFilters(context, config, null);
    }

    public static OpenAuthHandler createWithFilters(Context context, BDOpenConfig bdOpenConfig, List<AuthFilter> authFilters) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bdOpenConfig, authFilters}, null, patchRedirect, true,
                "d6a4b4a4cfbe4cc69ec36b96c40b09cb");
        if (result != null) {
            return (OpenAuthHandler) result.result;
        }
        // TextUtils.isEmpty treats both a null and a zero-length client key as missing, and a null
        // config fails the check too.
        if (bdOpenConfig != null && !TextUtils.isEmpty(bdOpenConfig.clientKey)) {
            return new OpenAuthHandlerImpl(context, bdOpenConfig, authFilters);
        }
        // Unchecked, so callers such as create propagate it without declaring it.
        throw new IllegalStateException("no init client key");
    }
}
