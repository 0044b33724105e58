/*
 * Sends a one-login ticket, unsigned, to continue a login and returns the user the server resolves
 * it to. parseResponse builds userInfo from both the result and data objects. buildResult attaches
 * that user to an ErrorResponse on success, or copies retryCount and name on failure. send then
 * reports the response as an event.
 */
package gsdk.library.wrapper_account;

import android.content.Context;

import org.json.JSONObject;

public class OneLoginContinueRequest extends AccountWrapperBase {
    /**
     * Filled by parseResponse and read by buildResult, so parsing must run before the result is
     * built for a success to carry a user.
     */
    private UserInfo userInfo;

    public static OneLoginContinueRequest createOneLoginRequest(Context context, String token,
                                                                QueueBinder memory) {
        // The caller's token goes out as the one_login_ticket parameter.
        HttpRequest request = new HttpRequest.Builder()
                .url(AppConfig.builder.getOneLoginContinueUrl())
                .param("one_login_ticket", token)
                .buildPlain();

        return new OneLoginContinueRequest(context, request, memory);
    }

    public OneLoginContinueRequest(Context context, HttpRequest request, QueueBinder memory) {
        super(context, request, memory);
    }

    @Override
    protected BaseResponse createResult(boolean isSucceed, RequestHolder networkRequest) {
        return buildResult(isSucceed, networkRequest);
    }

    protected ErrorResponse buildResult(boolean isSucceed, RequestHolder networkRequest) {
        ErrorResponse response = new ErrorResponse(isSucceed, 10036);
        if (isSucceed) {
            response.userInfo = userInfo;
        } else {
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
        userInfo = ((ResponseParser.ResponseParserBuilder) null).parseUserWithData(result, data);
    }

    @Override
    public void send(BaseResponse roam) {
        sendRequest((ErrorResponse) roam);
    }

    public void sendRequest(ErrorResponse roam) {
        // Each sent response is reported under passport_device_one_login_continue.
        EventReporter2.report("passport_device_one_login_continue", null, null, roam, eventSink);
    }
}
