/*
 * Holds a generic reply made of an integer code, a message read from the "msg" key and a game id,
 * filled by Gson through the annotated fields or by the setters.
 */
package gsdk.library.wrapper_account;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class ApiResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gson leaves this at 0 when the code key is absent, so a 0 cannot be told apart from a real
     * code of 0.
     */
    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String message;

    @SerializedName("game_id")
    public String gameId;

    public ApiResponse() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }
}
