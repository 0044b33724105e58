/*
 * Fetches account info with a GET request and turns the reply into a UserInfoResponse tagged
 * 10017. Two factories build the request, one plain and one adding a scene query parameter, and
 * pass it with the binder to the base class. handleSuccess or handleError stores a response in
 * accountInfo. buildInfo then reuses that object, or makes a new one when neither handler ran, and
 * stamps the final success flag. report logs the result to EventReporter2 as
 * passport_account_info. Every method first offers its arguments to PatchProxy and returns early
 * when that yields a non-null result.
 */
package gsdk.library.wrapper_account;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 获取用户信息
 */
public class AccountInfoWrapper extends AccountWrapperBase {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Left by handleSuccess or handleError and null until one of them runs; while it is null,
	 * buildInfo creates a fresh response.
	 */
	private UserInfoResponse accountInfo;

	@Override
	public void report(BaseResult result) {
		if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "f1320ada0107402029754d5413643ac0") != null) {
			return;
		}
		// The cast throws ClassCastException if it is handed any BaseResult that is not a
		// UserInfoResponse.
		reportInfo((UserInfoResponse) result);
	}

	@Override
	protected BaseResult buildResult(boolean success, RequestHolder holder) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), holder}, this, changeQuickRedirect, false, "d9183453c37c728011ab80fed45871f9");
		if (proxyResult != null) {
			return (BaseResult) proxyResult.result;
		}
		return buildInfo(success, holder);
	}

	@Override
	protected void handleSuccess(JSONObject root, JSONObject data) throws Exception {
		if (PatchProxy.proxy(new Object[]{root, data}, this, changeQuickRedirect, false, "e17aea061db30c960db2de1b18cdd5cf") != null) {
			return;
		}
		// Replaces any response stored earlier, so one wrapper keeps only the latest reply.
		accountInfo = new UserInfoResponse(true, 10017);
		accountInfo.json = root;
		accountInfo.userInfo = ((ResponseParser.UserParser) null).parseUserInfo(root, data);
	}

	@Override
	protected void handleError(JSONObject root, JSONObject data) {
		if (PatchProxy.proxy(new Object[]{root, data}, this, changeQuickRedirect, false, "bec8b8c020dbca1bca4b1ecb6f2d9f10") != null) {
			return;
		}
		accountInfo = new UserInfoResponse(false, 10017);
		accountInfo.json = data;
		// redirectUri takes the name field when present, else error_name; if root has neither, it
		// keeps whatever the constructor gave it.
		if (root.has("name")) {
			accountInfo.redirectUri = root.optString("name");
		} else if (root.has("error_name")) {
			accountInfo.redirectUri = root.optString("error_name");
		}
	}

	private AccountInfoWrapper(Context context, HttpRequest request, FeedBinder binder) {
		super(context, request, binder);
	}

	public static AccountInfoWrapper newInstance(Context context, FeedBinder binder) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, binder}, null, changeQuickRedirect, true, "d3eadc545fe12aa326f1a62a1905ce0c");
		if (proxyResult != null) {
			return (AccountInfoWrapper) proxyResult.result;
		}
		HttpRequest request = new HttpRequest.Builder()
				.setUrl(AppConfig.AccountUrls.accountInfoUrl())
				.buildGet();
		return new AccountInfoWrapper(context, request, binder);
	}

	public static AccountInfoWrapper newInstanceForScene(Context context, String scene, FeedBinder binder) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, scene, binder}, null, changeQuickRedirect, true, "1fb4d4731453e152bd3de78dc1b07c8e");
		if (proxyResult != null) {
			return (AccountInfoWrapper) proxyResult.result;
		}
		HttpRequest request = new HttpRequest.Builder()
				.addParam("scene", scene)
				.setUrl(AppConfig.AccountUrls.sceneAccountInfoUrl())
				.buildGet();
		return new AccountInfoWrapper(context, request, binder);
	}

	protected UserInfoResponse buildInfo(boolean success, RequestHolder holder) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), holder}, this, changeQuickRedirect, false, "d9183453c37c728011ab80fed45871f9");
		if (proxyResult != null) {
			return (UserInfoResponse) proxyResult.result;
		}
		// Reusing the stored object keeps the parsed user info or error fields while the passed
		// flag overrides the handler's. For example, if handleSuccess stored true and success is
		// false here, the result reports false.
		UserInfoResponse response = accountInfo;
		if (response == null) {
			response = new UserInfoResponse(success, 10017);
		} else {
			response.success = success;
		}
		// Only failures copy the holder's retryCount and name into errorCode and requestId; a
		// success keeps the values already on the response.
		if (!success) {
			response.errorCode = holder.retryCount;
			response.requestId = holder.name;
		}
		return response;
	}

	public void reportInfo(UserInfoResponse accountInfo) {
		if (PatchProxy.proxy(new Object[]{accountInfo}, this, changeQuickRedirect, false, "6a62ea9aaa53325ddb9567adc2ba5991") != null) {
			return;
		}
		EventReporter2.reportEvent("passport_account_info",
				null, null, accountInfo, apiRequest);
	}
}
