/*
 * Base message body serialized to JSON as mid, time and text; each instance gets a generated id
 * and its creation time when it is constructed.
 */
package gsdk.library.wrapper_account;

import com.google.gson.annotations.SerializedName;

public class Message2 {
    @SerializedName("mid") public String mid = ProtocolUtils.generateId();
    @SerializedName("time") public long timeMillis = System.currentTimeMillis();
    @SerializedName("text") public String text;

    @Override public String toString() {
        return "Message{" +
                "mid='" + mid + '\'' +
                ", text='" + text + '\'' +
                ", timeMillis=" + timeMillis +
                '}';
    }
}
