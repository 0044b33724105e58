package gsdk.library.wrapper_account;

/**
 * Event names exchanged over the bridge, all sharing the bytedcert. prefix. Each handleRequest
 * call answers one ApiCallback (a call from the page) with a string.
 */
public interface H5Bridge {

    String EVENT_TO_NATIVE = "bytedcert.eventToNative";
    String EVENT_GET_DATA = "bytedcert.getData";
    String EVENT_H5_STATE_CHANGED = "bytedcert.h5_state_changed";
    String EVENT_VERIFY_RESULT = "bytedcert.verifyResult";

    String EVENT_DIALOG_SIZE = "bytedcert.dialogSize";
    String EVENT_GET_TOUCH = "bytedcert.getTouch";
    String EVENT_NETWORK_REQUEST = "bytedcert.network.request";
    String EVENT_PAGE_END = "bytedcert.pageEnd";

    String getBridgeName();
    String handleRequest(VerifyCallback callback, ApiCallback msg);

}
