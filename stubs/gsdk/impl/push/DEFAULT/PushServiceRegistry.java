// Stand-in for the push SDK: holds the registered config; start() registers the device with the
// push server (at the config's host, through the default NetworkClient) and delivers the messages
// the server has queued for it.
package gsdk.impl.push.DEFAULT;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import gsdk.library.wrapper_utility.Logger;
import gsdk.library.wrapper_utility.NetworkClient;

public final class PushServiceRegistry {
    private static final PushServiceRegistry INSTANCE = new PushServiceRegistry();
    private static final int FROM_SERVER = 0;
    private volatile PushServiceConfig config;

    private PushServiceRegistry() {
    }

    public static PushServiceRegistry getInstance() {
        return INSTANCE;
    }

    public void register(PushServiceConfig config) {
        this.config = config;
    }

    /** Registers in the background; does nothing before register(). */
    public void start(Context context) {
        PushServiceConfig c = config;
        if (c == null) {
            return;
        }
        new Thread(() -> {
            String token = null;
            JSONArray messages = null;
            try {
                List<Pair<String, String>> params = new ArrayList<>();
                params.add(new Pair<>("aid", String.valueOf(c.components.aid)));
                params.add(new Pair<>("app_name", c.components.appName));
                params.add(new Pair<>("version_name", c.components.versionName));
                params.add(new Pair<>("version_code", String.valueOf(c.components.versionCode)));
                params.add(new Pair<>("update_version_code", String.valueOf(c.components.updateVersionCode)));
                params.add(new Pair<>("channel", c.components.channel));
                params.add(new Pair<>("process", c.processName));
                if (c.localeInfoSource != null) {
                    params.add(new Pair<>("language", c.localeInfoSource.getCurrentLanguage2()));
                    params.add(new Pair<>("country", c.localeInfoSource.getCountry()));
                }
                JSONObject response = new JSONObject(NetworkClient.getDefault().post(
                        c.host + "/push/register", params, null, null));
                token = response.optString("token", null);
                messages = response.optJSONArray("messages");
            } catch (Exception e) {
                Logger.w("push_sdk", "register failed: " + e);
            }
            if (c.logSink != null) {
                JSONObject log = new JSONObject();
                try {
                    log.put("success", token != null);
                } catch (Exception ignored) {
                }
                c.logSink.sendLog("push_register", log);
            }
            if (c.pushListener != null) {
                c.pushListener.onRegister(token != null, token);
            }
            for (int i = 0; messages != null && i < messages.length(); i++) {
                deliver(context, FROM_SERVER, PushMessage.fromJson(messages.optJSONObject(i)));
            }
        }, "push-register").start();
    }

    /** The intent of a notification tap, which comes back through PushClickReceiver. */
    public PendingIntent clickIntent(Context context, int from, PushMessage message) {
        Intent intent = new Intent(context, PushClickReceiver.class)
                .putExtra(PushClickReceiver.EXTRA_FROM, from)
                .putExtra(PushClickReceiver.EXTRA_MESSAGE, String.valueOf(message.msgData));
        return PendingIntent.getBroadcast(context, (int) message.msgId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    void onClick(Context context, int from, PushMessage message) {
        PushServiceConfig c = config;
        if (c != null && c.clickHandler != null) {
            c.clickHandler.onPushClick(context, from, message);
        }
    }

    private void deliver(Context context, int from, PushMessage message) {
        PushServiceConfig c = config;
        Logger.d("push_sdk", "message " + message);
        if (!PushStatusManager.getInstance().isReceiving(context)) {
            return;
        }
        if (message.passThrough == 1) {
            if (c.passThroughHandler != null) {
                c.passThroughHandler.onReceivePassThoughMsg(context, from, message);
            }
            return;
        }
        if (c.passThroughHandler != null && c.passThroughHandler.onReceivePushMsg(context, from, message)) {
            return;
        }
        if (c.pushHandler != null) {
            c.pushHandler.onNotificationMessage(context, from, message, c.notificationBuilder == null ? null
                    : c.notificationBuilder.setCustomNotification(context, from, message, null));
        }
    }
}
