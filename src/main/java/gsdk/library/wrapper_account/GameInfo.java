/*
 * Wraps a single game id under the "game_id" JSON key; the only constructor takes the id, so
 * whoever creates one supplies the value.
 */
package gsdk.library.wrapper_account;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class GameInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("game_id")
    public String gameId;

    public GameInfo(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
