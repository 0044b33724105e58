/*
 * Module API for anti-addiction: init, start with an active time, stop and isActive, plus a
 * current activity, an alert switch, a query for the latest status, and one settable status
 * listener.
 */
package com.bytedance.ttgame.rocketapi.antiaddiction;

import android.app.Activity;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IAntiAddictionService extends IModuleApi {
    void init();

    void start(Long activeTime);

    void stop();

    boolean isActive();

    void setCurActivity(Activity activity);

    void getLatestStatus(Activity activity, IAntiAddictionStatusListener listener);

    void setEnableAlert(boolean enable);

    void setStatusChangedListener(IAntiAddictionStatusListener listener);

    IAntiAddictionStatusListener getStatusChangedListener();
}
