/*
 * Sends an unsigned request that asks the server to delete the device given as del_did, then
 * reports the outcome as an event. Nothing is read from the body, because storeResponse and
 * parseResponse are empty. buildResult therefore records only the success flag, plus retryCount
 * and name on failure.
 */
package gsdk.library.wrapper_account;

import android.content.Context;

import org.json.JSONObject;

public class DeviceDeleteRequest extends AccountWrapperBase {
    public static DeviceDeleteRequest createDeleteRequest(Context context, String did,
                                                          RouteBinder memory) {
        HttpRequest request = new HttpRequest.Builder()
                .url(AppConfig.builder.getDeviceDeleteUrl())
                .param("del_did", did)
                .buildPlain();

        return new DeviceDeleteRequest(context, request, memory);
    }

    private DeviceDeleteRequest(Context context, HttpRequest request, RouteBinder memory) {
        super(context, request, memory);
    }

    @Override
    protected BaseResponse createResult(boolean isSucceed, RequestHolder networkRequest) {
        return buildResult(isSucceed, networkRequest);
    }

    protected EmptyResponse buildResult(boolean isSucceed, RequestHolder networkRequest) {
        // A successful response carries nothing beyond the flag, since no fields are parsed from
        // the body.
        EmptyResponse response = new EmptyResponse(isSucceed, 10016);
        if (!isSucceed) {
            response.errorCode = networkRequest.retryCount;
            response.requestId = networkRequest.name;
        }

        return response;
    }

    @Override
    protected void storeResponse(JSONObject result, JSONObject data) {
        // do nothing
    }

    @Override
    protected void parseResponse(JSONObject result, JSONObject data) throws Exception {
        // do nothing
    }

    @Override
    public void send(BaseResponse roam) {
        sendRequest((EmptyResponse) roam);
    }

    public void sendRequest(EmptyResponse roam) {
        // Each sent response is reported under passport_login_device_del through eventSink.
        EventReporter2.report("passport_login_device_del", null, null, roam, eventSink);
    }
}
