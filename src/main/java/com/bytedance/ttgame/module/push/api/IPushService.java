/*
 * Contract that PushService implements: six add methods differing in how the first time and the
 * repeat are given, two removals by id, and registration of remote-push callbacks.
 */
package com.bytedance.ttgame.module.push.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Calendar;

/**
 * Local notifications shown at a time (once or repeating) and the callbacks of remote push.
 */
public interface IPushService extends IModuleApi {
    /**
     * In PushService, a time not after now fails through onFailed.
     */
    void addLocalNotification(String title, String desc, long time, String extra, PushInfo pushInfo,
                              ILocalPushCallback callback);

    void addLocalNotification(String title, String desc, Calendar calendar, String extra, PushInfo pushInfo,
                              ILocalPushCallback callback);

    /**
     * time is a period in milliseconds, not a moment.
     */
    void addRepeatLocalNotification(String title, String desc, long time, String extra, PushInfo pushInfo,
                                    ILocalPushCallback callback);

    void addRepeatDayLocalNotification(String title, String desc, Calendar calendar, String extra,
                                       PushInfo pushInfo, ILocalPushCallback callback);

    void addRepeatWeekLocalNotification(String title, String desc, Calendar calendar, String extra,
                                        PushInfo pushInfo, ILocalPushCallback callback);

    /**
     * day is the day of month, capped at each month's length.
     */
    void addRepeatMonthLocalNotification(int day, String title, String desc, Calendar calendar, String extra,
                                         PushInfo pushInfo, ILocalPushCallback callback);

    /**
     * Takes the id handed to ILocalPushCallback.onSuccess.
     */
    void removeLocalNotification(String id);

    void removeAllLocalNotification();

    void addPushCallback(IPushCallback callback);
}
