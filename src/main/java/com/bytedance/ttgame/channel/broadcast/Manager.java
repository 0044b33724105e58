/*
 * All members are static, and each receiver slot holds at most one receiver. Registering again
 * first removes the old receiver, so only the last callback is called. Receivers are registered on
 * the application context, so they outlive the calling activity until they are unregistered.
 * Battery level and charging state are read from the sticky ACTION_BATTERY_CHANGED intent without
 * keeping a receiver.
 */
package com.bytedance.ttgame.channel.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.WindowManager;
import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;

/**
 * Device state for the game: headset, battery and screen brightness. A registered callback hears
 * each change of the headset (plugged or not) or of charging (charging or not).
 */
public class Manager {
    /**
     * Holds the current receiver or null; the synchronized register and unregister methods guard
     * it.
     */
    private static BroadcastReceiver headsetReceiver;
    private static BroadcastReceiver batteryReceiver;

    public static boolean isHeadsetPlugged(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Bluetooth A2DP and USB headsets count as plugged, not only wired ones.
        for (AudioDeviceInfo device : am.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            int type = device.getType();
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || type == AudioDeviceInfo.TYPE_USB_HEADSET) {
                return true;
            }
        }
        return false;
    }

    public static synchronized void headsetRegisterReceiver(Context context, final StateChangedCallback callback) {
        // Removes any earlier receiver, so two never run at once.
        headsetUnregisterReceiver(context);
        headsetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The state extra is 1 when plugged and 0 when not. This broadcast covers wired
                // headsets only, unlike isHeadsetPlugged, and because it is sticky the callback
                // fires once right after registering.
                callback.onStateChanged(intent.getIntExtra("state", 0) == 1);
            }
        };
        context.getApplicationContext().registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    public static synchronized void headsetUnregisterReceiver(Context context) {
        if (headsetReceiver != null) {
            // This uses the application context, the same one the receiver was registered on.
            context.getApplicationContext().unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
    }

    private static Intent batteryStatus(Context context) {
        // A null receiver only reads the last sticky battery intent, so nothing stays registered.
        return context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    private static boolean isCharging(Intent status) {
        // A full battery counts as charging, and a missing intent reads as not charging.
        int state = status == null ? -1 : status.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return state == BatteryManager.BATTERY_STATUS_CHARGING || state == BatteryManager.BATTERY_STATUS_FULL;
    }

    public static boolean isCharging(Context context) {
        return isCharging(batteryStatus(context));
    }

    public static synchronized void batteryRegisterReceiver(Context context, final StateChangedCallback callback) {
        batteryUnregisterReceiver(context);
        batteryReceiver = new BroadcastReceiver() {
            // Holds the last state sent, or null before the first broadcast. Level changes also
            // fire this broadcast, so while charging, updates at 50% and 51% send only one
            // callback.
            private Boolean charging;

            @Override
            public void onReceive(Context context, Intent intent) {
                boolean now = isCharging(intent);
                if (charging == null || charging != now) {
                    charging = now;
                    callback.onStateChanged(now);
                }
            }
        };
        context.getApplicationContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static synchronized void batteryUnregisterReceiver(Context context) {
        if (batteryReceiver != null) {
            context.getApplicationContext().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }

    /** The charge in percent, or -1 when the battery state is unknown. */
    public static double getBatteryLevel(Context context) {
        Intent status = batteryStatus(context);
        int level = status == null ? -1 : status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status == null ? -1 : status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // For example, level 45 with scale 100 gives 45.0, and level 3 with scale 4 gives 75.0.
        return level < 0 || scale <= 0 ? -1 : level * 100.0 / scale;
    }

    /** The window's own brightness (0 to 1), else the system brightness scaled to 0 to 1. */
    public static float getScreenBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        // A negative value, -1 by default, means the window follows the system setting.
        if (brightness >= 0) {
            return brightness;
        }
        // The system value is taken as 0 to 255, and 255 is used when the setting cannot be read.
        int system = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        return system / 255f;
    }

    public static void setScreenBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Values run from 0 to 1, and a negative value hands control back to the system setting.
        params.screenBrightness = brightness;
        activity.getWindow().setAttributes(params);
    }
}
