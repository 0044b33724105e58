/*
 * Fetches the login device list with a GET request and wraps the reply's data object, unparsed, in
 * a PayloadResponse tagged 10015. handleSuccess stores that response in deviceList.
 * buildDeviceList reuses it, or creates one when none is stored, sets the final success flag and,
 * on failure, copies holder fields. report logs it as passport_login_device_list, and handleError
 * does nothing. Each method first hands its arguments to PatchProxy and returns early on a
 * non-null result.
 */
package gsdk.library.wrapper_account;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class DeviceListWrapper extends AccountWrapperBase {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Null until handleSuccess runs; it holds the raw data object rather than a parsed list.
	 */
	private PayloadResponse deviceList;

	@Override
	public void report(BaseResult result) {
		if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "b3029b4b14c7117dcd88c9b4526705a8") != null) {
			return;
		}
		// The cast throws ClassCastException for any BaseResult that is not a PayloadResponse.
		reportDeviceList((PayloadResponse) result);
	}

	@Override
	protected BaseResult buildResult(boolean success, RequestHolder holder) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), holder}, this, changeQuickRedirect, false, "9ac8e23f00b0b358244743a345f0913b");
		if (proxyResult != null) {
			return (BaseResult) proxyResult.result;
		}
		return buildDeviceList(success, holder);
	}

	@Override
	protected void handleSuccess(JSONObject root, JSONObject data) throws Exception {
		if (PatchProxy.proxy(new Object[]{root, data}, this, changeQuickRedirect, false, "84aafc7f0e387f12555668b88ac2b376") != null) {
			return;
		}
		// Overwrites any earlier stored response, so a later success replaces the payload.
		deviceList = new PayloadResponse(true, 10015);
		deviceList.payload = data;
	}

	@Override
	protected void handleError(JSONObject root, JSONObject data) {

	}

	private DeviceListWrapper(Context context, HttpRequest request, OrderBinder binder) {
		super(context, request, binder);
	}

	public static DeviceListWrapper newInstance(Context context, OrderBinder binder) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, binder}, null, changeQuickRedirect, true, "802d642f84d692b4082b2a3315ae09a4");
		if (proxyResult != null) {
			return (DeviceListWrapper) proxyResult.result;
		}
		HttpRequest request = new HttpRequest.Builder()
				.setUrl(AppConfig.AppConfigBuilder.loginDeviceListUrl())
				.buildGet();
		return new DeviceListWrapper(context, request, binder);
	}

	protected PayloadResponse buildDeviceList(boolean success, RequestHolder holder) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), holder}, this, changeQuickRedirect, false, "9ac8e23f00b0b358244743a345f0913b");
		if (proxyResult != null) {
			return (PayloadResponse) proxyResult.result;
		}
		// For example, after handleSuccess and then buildDeviceList(false, holder), the response
		// still holds the payload, but success is false and errorCode and requestId come from the
		// holder.
		PayloadResponse response = deviceList;
		if (response == null) {
			response = new PayloadResponse(success, 10015);
		} else {
			response.success = success;
		}
		if (!success) {
			response.errorCode = holder.retryCount;
			response.requestId = holder.name;
		}
		return response;
	}

	public void reportDeviceList(PayloadResponse deviceList) {
		if (PatchProxy.proxy(new Object[]{deviceList}, this, changeQuickRedirect, false, "a6fb7178dad091b59adc97025feea748") != null) {
			return;
		}
		EventReporter2.reportEvent("passport_login_device_list",
				null, null, deviceList, apiRequest);
	}
}
