package com.bytedance.ttgame.module.cloud;

import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import org.json.JSONObject;
import timber.log.Timber;

/**
 * Reads the cloud-game settings from the config ("cloud_game"); after the did is known it loads
 * the container info they name.
 */
public class CloudService implements ICloudService {
    private volatile JSONObject cloudConfig;
    private volatile JSONObject cloudInfo;

    @Override
    public void init() {
        cloudConfig = SdkCoreData.getInstance().getConfig().rawConfig.optJSONObject("cloud_game");
    }

    @Override
    public void loadCloudInfo() {
        cloudInfo = cloudConfig == null ? null : cloudConfig.optJSONObject("info");
        Timber.tag("gsdk_cloud").d("cloud info %s", cloudInfo);
    }
}
