/*
 * Envelope that MessageServiceClient.send serializes to JSON: a numeric type, the receiver
 * user_id, the message body and an ack id. The class only stores these values, and callers decide
 * which TYPE_ constant fits a send. Gson names each field on the wire through SerializedName, so
 * renaming a Java field is safe but changing a serialized name breaks the format.
 */
package gsdk.library.wrapper_account;

import com.google.gson.annotations.SerializedName;

/**
 * @param <M> Message2 or CmdMessage
 */
public class MessageInfo<M> {
    /**
     * Type values are plain ints, and nothing here checks that type is one of them.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    /**
     * message type
     */
    @SerializedName("type") private int type;
    /**
     * receiver identity
     */
    @SerializedName("user_id") public String userId;
    /**
     * message
     */
    @SerializedName("message") private M message;
    /**
     * ack
     */
    @SerializedName("ack_id") private String ackId;

    public MessageInfo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public M getMessage() {
        return message;
    }

    public void setMessage(M message) {
        this.message = message;
    }

    public String getAckId() {
        return ackId;
    }

    public void setAckId(String ackId) {
        this.ackId = ackId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override public String toString() {
        return "MessageInfo{" +
                "type=" + type +
                ", userId=" + userId +
                ", message=" + message +
                ", ackId='" + ackId + '\'' +
                '}';
    }
}
