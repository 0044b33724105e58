// Stand-in for the push SDK: one message from the push server.
package gsdk.impl.push.DEFAULT;

import org.json.JSONObject;

public class PushMessage {
    public long msgId;
    /** 1 for a pass-through message handed to the app, 0 for a notification. */
    public int passThrough;
    public String extra;
    public String title;
    public String text;
    /** The message as the server sent it. */
    public JSONObject msgData;

    static PushMessage fromJson(JSONObject json) {
        PushMessage message = new PushMessage();
        message.msgId = json.optLong("msg_id");
        message.passThrough = json.optInt("pass_through");
        message.extra = json.optString("extra");
        message.title = json.optString("title");
        message.text = json.optString("text");
        message.msgData = json;
        return message;
    }

    @Override
    public String toString() {
        return String.valueOf(msgData);
    }
}
