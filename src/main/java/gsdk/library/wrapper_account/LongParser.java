/*
 * Parses a decimal long and falls back to a given default instead of throwing.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LongParser {
    public static ChangeQuickRedirect patchRedirect;
    public static long parseLongOrDefault(final String v, final long def) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, def}, null, patchRedirect, true, "e09a62bedfb7753870b43c4ce59be6bb");
        if (proxyResult != null) {
            return (long) proxyResult.result;
        }
        if (v == null || v.isEmpty()) {
            return def;
        }
        // Text such as " 12", "1.5" or "9223372036854775808" (past the long range) makes parseLong
        // throw NumberFormatException, so def is returned.
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
