/*
 * Pairs a command number with a string payload; FloatingLogManager records these as sent or
 * received entries and can decrypt the payload for display.
 */
package gsdk.library.wrapper_account;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class BridgeMessage {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Commands are numbered 1 to 6; a message built without the two-argument constructor starts at
     * cmd 0, which matches none of them.
     */
    public static final int CMD_LOGIN = 1;
    public static final int CMD_LOGOUT = 2;
    public static final int CMD_PAY = 3;
    public static final int CMD_SHARE = 4;
    public static final int CMD_AUTH = 5;
    public static final int CMD_EXIT = 6;

    public static final int CODE_10000 = 10000;
    public static final int CODE_10001 = 10001;

    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;

    @SerializedName("cmd")
    public int cmd;

    /**
     * Kept as text, possibly encrypted, so any structure inside it is parsed by whoever reads it.
     */
    @SerializedName("data")
    public String data;

    public BridgeMessage() {
    }

    public BridgeMessage(int cmd, String data) {
        this.cmd = cmd;
        this.data = data;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
