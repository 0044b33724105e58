package gsdk.library.wrapper_account;

/**
 * A message on the cloud channel: its id and its text.
 */
public class MsgEnvelope {
    public String msgId;
    public String data;

    public MsgEnvelope(String msgId, String data) {
        this.msgId = msgId;
        this.data = data;
    }
}
