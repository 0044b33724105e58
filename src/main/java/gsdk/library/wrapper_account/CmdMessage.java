/*
 * A Message2 that also carries a command string serialized as "cmd"; MessageServiceClient parses
 * system-targeted JSON into it and passes it to onCmd.
 */
package gsdk.library.wrapper_account;

import com.google.gson.annotations.SerializedName;

/**
 * Messages for communication
 */
public class CmdMessage extends Message2 {
    /**
     * message type
     */
    @SerializedName("cmd") public String cmd;

    public CmdMessage(String cmd) {
        this.cmd = cmd;
    }

    @Override public String toString() {
        return "Cmd{" +
                "mid='" + mid + '\'' +
                ", cmd='" + cmd + '\'' +
                ", text='" + text + '\'' +
                ", timeMillis=" + timeMillis +
                '}';
    }
}
