package com.bytedance.ttgame.core.net;

import android.app.Application;
import com.bytedance.ttgame.core.init.CoreModuleIniter;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;

/**
 * The network of a process that does not run the SDK's init (the crash collector's): the HTTP
 * client and the request parameters of the app.
 */
public class TTService {
    public static void init(Application application) {
        CoreModuleIniter.INSTANCE.initNet(application);
        TTRetrofitFactory.init(application.getPackageName(), String.valueOf(AppInfoUtil.getAppVersionCode(application)), false, "prod");
    }
}
