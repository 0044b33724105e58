package gsdk.library.wrapper_account;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ClientFactory {

    /**
     * The Quick redirect.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Create client account client.
     *
     * @param context the context
     * @param config the config
     * @return the account client
     */
    public static AccountClient createClient(Context context, AuthConfig config) {
        // A non-null proxy result replaces the whole method body, including the delegation below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, config}, null, quickRedirect, true, "d402815fc665e22da368a8c89a6c42a4");
        if (proxy != null) {
            return (AccountClient) proxy.result;
        }
        // Same as passing a null accountItems list; the three-argument overload does the
        // validation.
        return createClient(context, config, null);
    }

    /**
     * Create client account client.
     *
     * @param context      the context
     * @param config       the config
     * @param accountItems the account items
     * @return the account client
     */
    public static AccountClient createClient(Context context, AuthConfig config, List<AccountItem> accountItems) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, config, accountItems}, null, quickRedirect, true, "e60bb5528ced4ae8b168a1820449e030");
        if (proxy != null) {
            return (AccountClient) proxy.result;
        }
        // A null config, or a null or empty clientKey, fails fast with IllegalStateException
        // rather than building a client.
        if (config == null || TextUtils.isEmpty(config.clientKey)) {
            throw new IllegalStateException("no init client key");
        }
        // accountItems is passed on as given and may be null.
        return new DefaultAccountClient(context, config, accountItems);
    }
}
