/*
 * On registration, stores the token in the private "gsdk_push" preferences when registration
 * succeeded. It then forwards the result, success or not, to every callback PushManager holds. It
 * keeps the application context when available, so a passed-in Activity is not retained.
 */
package gsdk.impl.push.DEFAULT;

import android.content.Context;

import com.bytedance.ttgame.module.push.api.IPushCallback;

/**
 * Keeps the push token of the registration and tells the game's push callbacks.
 */
public class ContextualPushListener implements PushServiceConfig.PushListener {
    private final Context context;

    public ContextualPushListener(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void onRegister(boolean success, String token) {
        if (success) {
            context.getSharedPreferences("gsdk_push", Context.MODE_PRIVATE).edit().putString("token", token).apply();
        }
        for (IPushCallback callback : PushManager.Companion.getInstance().getCallbacks()) {
            callback.onRegister(success, token);
        }
    }
}
