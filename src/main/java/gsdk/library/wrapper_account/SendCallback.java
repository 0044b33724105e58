/*
 * Callback told whether a sent message was acknowledged, together with that message's id.
 */
package gsdk.library.wrapper_account;

public interface SendCallback {
    void onSendResult(boolean status, String messageId);
}
