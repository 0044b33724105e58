package gsdk.library.wrapper_applog;

import android.os.Build;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import java.util.Map;

/**
 * The parameters every SDK request carries: app, channel, device, install and system.
 */
public class NetUtils {
    /** With full, the device model and brand go in too. */
    public static void putCommonParams(Map<String, String> params, boolean full) {
        SdkConfig config = SdkCoreData.getInstance().getConfig();
        if (config != null) {
            params.put("aid", config.appId);
            params.put("channel", config.channel);
            params.put("channel_op", config.getChannelOp());
        }
        params.put("device_id", AppLogInfo.getDeviceId());
        params.put("iid", AppLogInfo.getInstallId());
        params.put("device_platform", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        if (full) {
            params.put("device_model", Build.MODEL);
            params.put("device_brand", Build.BRAND);
        }
    }
}
