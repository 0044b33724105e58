package gsdk.impl.main.DEFAULT;

import android.content.Context;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.init.ConfigParserCommon;

/**
 * Puts the parsed config where the modules read it: the SDK config and the channel config of the
 * core data.
 */
public class SdkConfigInitializer {
    public static void initialize(Context context, ConfigParserCommon.Config config) {
        SdkCoreData.getInstance().setConfig(config.sdkConfig);
        SdkCoreData.getInstance().setChannelConfig(config.channelConfig);
    }
}
