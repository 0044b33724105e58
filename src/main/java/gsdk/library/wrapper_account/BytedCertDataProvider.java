/*
 * H5 bridge registered as bytedcert.getData. It hands each request to the VerifyThreadManager
 * singleton as message 4, together with the ApiCallback.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BytedCertDataProvider implements H5Bridge {
	public static ChangeQuickRedirect changeQuickRedirect;
	private String apiName = "bytedcert.getData";

	@Override
	public String getBridgeName() {
		return apiName;
	}

	@Override
	public String handleRequest(VerifyCallback callback, ApiCallback apiCallback) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{callback, apiCallback}, this, changeQuickRedirect, false, "b7e8910c753581f340818a5f10f62c16");
		if (result != null) {
			return (String) result.result;
		}
		VerifyThreadManager.getInstance().sendMessage(4, apiCallback);
		return null;
	}
}
