package gsdk.impl.main.DEFAULT;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.frankie.Frankie;
import com.bytedance.frankie.IFrankieConfig;

/**
 * The record of the loaded patch, in the SharedPreferences file named by the config's patch dir
 * name (FrankieProvider reads the same file): the SDK version it is for and its folder.
 */
public class SpHelper {
    static final String KEY_VERSION = "patch_sdk_version_key";
    static final String KEY_PATH = "patch_sdk_key";
    static final String KEY_CRASHED = "patch_crashed_key";

    private static SharedPreferences sSp;

    public static boolean initSp(Context context) {
        sSp = sp(context);
        return sSp != null;
    }

    public static void clearSp(Context context) {
        sp(context).edit().clear().commit();
    }

    static SharedPreferences get() {
        return sSp;
    }

    private static SharedPreferences sp(Context context) {
        IFrankieConfig config = Frankie.getInstance().getFrankieConfig();
        String name = config != null ? config.getPatchDirName() : SdkConstants.SDK_NAME;
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
