/*
 * Shows a consent dialog, records agreement in the preferences flag through SpUtil, and can check
 * whether the current process is the consent process. The callback is invoked only from the two
 * button handlers, so it gets exactly one answer per click and none while the dialog stays open. A
 * refusal writes nothing, so a later isAgreedPrivacyProtection reads whatever was stored before.
 */
package com.bytedance.ttgame.module.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.privacy.api.IPrivacyService;
import gsdk.impl.main.DEFAULT.ProcessUtil;

/**
 * Keeps the consent flag "is_agree_privacy_protection" and asks for it in a dialog. The consent
 * screen runs in the app's ":privacy" process.
 */
public class PrivacyService implements IPrivacyService {
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public boolean isAgreedPrivacyProtection(Context context) {
        return SpUtil.getSharedPreferences("is_agree_privacy_protection", context, false);
    }

    @Override
    public boolean isPrivacyProtectionProcess(Context context) {
        String name = ProcessUtil.getProcessName(context);
        // A null process name counts as not the consent process; the test is on the suffix only,
        // so a name such as "pkg:privacy" matches while the main process "pkg" does not.
        return name != null && name.endsWith(":privacy");
    }

    /** The callback gets true when the player agrees, false when not. */
    @Override
    public void privacyProtection(final Activity activity, String privacyUrl, final ICallback callback) {
        // A null or empty URL leaves the prompt without a link; otherwise the URL is appended
        // after a colon.
        String message = privacyUrl == null || privacyUrl.isEmpty()
                ? "请阅读并同意隐私政策后开始游戏"
                : "请阅读并同意隐私政策后开始游戏: " + privacyUrl;
        // setCancelable(false) keeps back presses and outside touches from closing the dialog, so
        // the player has to pick a button to go on.
        new AlertDialog.Builder(activity)
                .setTitle("隐私政策")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // Only agreement is persisted; refusing leaves the flag untouched, so the
                    // dialog can be shown again later.
                    SpUtil.setSharedPreferences("is_agree_privacy_protection", true, activity);
                    callback.onSuccess(true);
                })
                .setNegativeButton("不同意", (dialog, which) -> callback.onSuccess(false))
                .show();
    }
}
