/*
 * Posts a token and a from value to the auth ticket URL and turns the reply into a
 * VerifyPayloadModel tagged 10013. newInstance builds the POST with the buildParams map.
 * handleSuccess fills the ticket field from the data object, buildTicket reuses that field or
 * makes a fresh model and sets the final success flag, and report logs it as
 * passport_auth_get_ticket. handleError stores nothing. Each method first offers its arguments to
 * PatchProxy and returns early when that gives a non-null result.
 */
package gsdk.library.wrapper_account;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * getticket
 */
public class AuthTicketWrapper extends AccountWrapperBase {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Set only by handleSuccess and null until then; while it is null, buildTicket builds a model
	 * with no ticket fields filled in.
	 */
	private VerifyPayloadModel ticket;

	@Override
	public void report(BaseResult result) {
		if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "2c483aa0dc7852ed51f35df4d7421ed4") != null) {
			return;
		}
		reportTicket((VerifyPayloadModel) result);
	}

	@Override
	protected BaseResult buildResult(boolean success, RequestHolder holder) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), holder}, this, changeQuickRedirect, false, "a3c55ff462f5ea0e207c86d9caf16b4f");
		if (proxyResult != null) {
			return (BaseResult) proxyResult.result;
		}
		return buildTicket(success, holder);
	}

	@Override
	protected void handleSuccess(JSONObject root, JSONObject data) throws Exception {
		if (PatchProxy.proxy(new Object[]{root, data}, this, changeQuickRedirect, false, "bb77afee2bd6ba7c2fbf921caa60fe5b") != null) {
			return;
		}
		ticket = new VerifyPayloadModel(true, 10013);
		ticket.payload = data;
		// optString and optInt return fallbacks instead of throwing on missing keys, so a reply
		// without ticket_age leaves code at 0; the catch only prints the stack trace.
		try {
			ticket.token3 = data.optString("ticket");
			ticket.signature = data.optString("mobile");
			ticket.code = data.optInt("ticket_age");
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

	/**
	 * Leaves ticket untouched, so a failure result is built from scratch unless an earlier success
	 * on the same instance left a model behind.
	 */
	@Override
	protected void handleError(JSONObject root, JSONObject data) {

	}

	private AuthTicketWrapper(Context context, HttpRequest request, UserStateBinder binder) {
		super(context, request, binder);
	}

	public static AuthTicketWrapper newInstance(Context context, String token, String from, UserStateBinder binder) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, token, from, binder}, null, changeQuickRedirect, true, "e259c2135daf01d4aa22fa5e2b0becca");
		if (proxyResult != null) {
			return (AuthTicketWrapper) proxyResult.result;
		}
		HttpRequest request = new HttpRequest.Builder()
				.setUrl(AppConfig.AppConfigBuilder.authTicketUrl())
				.setFile(buildParams(token, from))
				.buildPost();
		return new AuthTicketWrapper(context, request, binder);
	}

	protected static Map<String, String> buildParams(String token, String from) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{token, from}, null, changeQuickRedirect, true, "5538947f76c4153e86c21254f91cabb5");
		if (proxyResult != null) {
			return (Map<String, String>) proxyResult.result;
		}
		Map<String, String> params = new HashMap<>();
		// HashMap accepts null values, so a null from or token is stored in the map as is.
		params.put("from", from);
		params.put("token", token);
		return params;
	}

	protected VerifyPayloadModel buildTicket(boolean success, RequestHolder holder) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), holder}, this, changeQuickRedirect, false, "a3c55ff462f5ea0e207c86d9caf16b4f");
		if (proxyResult != null) {
			return (VerifyPayloadModel) proxyResult.result;
		}
		// Reusing the stored model keeps the parsed ticket fields; only success is overwritten
		// here.
		VerifyPayloadModel response = ticket;
		if (response == null) {
			response = new VerifyPayloadModel(success, 10013);
		} else {
			response.success = success;
		}
		// On failure the holder's retryCount and name are copied into errorCode and requestId.
		if (!success) {
			response.errorCode = holder.retryCount;
			response.requestId = holder.name;
		}
		return response;
	}

	public void reportTicket(VerifyPayloadModel ticket) {
		if (PatchProxy.proxy(new Object[]{ticket}, this, changeQuickRedirect, false, "ef5608194bb9f7f1775f0cf13cec1420") != null) {
			return;
		}
		EventReporter2.reportEvent("passport_auth_get_ticket",
				null, null, ticket, apiRequest);
	}
}
