/*
 * Reads the current user from the account service and writes its id and type to the "tt_game"
 * preferences in MODE_MULTI_PROCESS mode. If the service or the user is missing, nothing is
 * written and earlier values stay. apply() commits the write in the background.
 */
package gsdk.impl.main.DEFAULT;

import android.content.Context;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext;
import com.bytedance.ttgame.rocketapi.account.IAccountService;

/**
 * Shares the logged-in user with the game's other processes, in the "tt_game" preferences.
 */
public class UserInfoHelper {
    public static void init() {
        IAccountService accountService = ModuleManager.INSTANCE.getService(IAccountService.class);
        BsdkUserInfoContext user = accountService == null ? null : accountService.fetchBsdkUserInfoContext();
        if (user == null) {
            return;
        }
        SdkCoreData.getInstance().getAppContext().getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).edit()
                .putString("user_id", user.getUserId()).putInt("user_type", user.getUserType()).apply();
    }
}
