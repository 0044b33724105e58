/*
 * Exchanges a mobile number and verification code for a ticket through a signed request, then
 * reports the result. Both values are encoded with ParamEncoder and sent with mix_mode set to 1.
 * parseResponse keeps the ticket from the data object, and buildResult places it in a
 * StateResponse on success.
 */
package gsdk.library.wrapper_account;

import android.content.Context;

import gsdk.library.wrapper_utility.ParamEncoder;

import org.json.JSONObject;

public class MobileTicketRequest extends AccountWrapperBase {
    /**
     * Set by parseResponse and read by buildResult. It stays null if parsing never ran, and is
     * empty when data lacks a ticket field, because optString returns an empty string for a
     * missing key.
     */
    private String ticket;

    public static MobileTicketRequest createMobileRequest(Context context, String mobile,
                                                          String code, BannerBinder memory) {
        HttpRequest request = new HttpRequest.Builder()
                .url(AppConfig.builder.getMobileTicketUrl())
                .param("mix_mode", "1")
                .param("mobile", ParamEncoder.encode(mobile))
                .param("code", ParamEncoder.encode(code))
                .buildSigned();

        return new MobileTicketRequest(context, request, memory);
    }

    public MobileTicketRequest(Context context, HttpRequest request, BannerBinder memory) {
        super(context, request, memory);
    }

    @Override
    protected BaseResponse createResult(boolean isSucceed, RequestHolder networkRequest) {
        return buildResult(isSucceed, networkRequest);
    }

    protected StateResponse buildResult(boolean isSucceed, RequestHolder networkRequest) {
        StateResponse response = new StateResponse(isSucceed, 10032);
        // Success puts the ticket into the response state; failure copies retryCount and type
        // instead.
        if (isSucceed) {
            response.setState(ticket);
        } else {
            response.errorCode = networkRequest.retryCount;
            response.requestId = networkRequest.type;
        }

        return response;
    }

    @Override
    protected void storeResponse(JSONObject result, JSONObject data) {
        // do nothing
    }

    @Override
    protected void parseResponse(JSONObject result, JSONObject data) throws Exception {
        ticket = data.optString("ticket");
    }

    @Override
    public void send(BaseResponse roam) {
        sendRequest((StateResponse) roam);
    }

    public void sendRequest(StateResponse roam) {
        // Reported under passport_mobile_generate_user_info_ticket through eventSink.
        EventReporter2.report(
                "passport_mobile_generate_user_info_ticket",
                null,
                null,
                roam,
                eventSink
        );
    }
}
