package gsdk.library.wrapper_account;

/**
 * Events of the cloud channel: its start, the host's answer to a sent message (result 0 is
 * accepted) and the messages the host sends.
 */
public interface MsgCallback {
    void onInitSuccess();

    void onNotCloudRuntime();

    void onInitFailed(int errCode, String errMsg);

    void onMessage(int result, String msgId, String err);

    void onReceive(String msgId, MsgEnvelope env);
}
