package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.pm.PackageManager;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for the permissions the game needs and hands the answer to the game's listener. The
 * activity passes its permission results on through dispatchPermissionResult; the answer covers
 * every permission asked for, in the order asked, the ones granted before included.
 */
public class PermissionController {
    public static final int REQUEST_CODE = 0x6d5;
    private static IPermissionReqListener pendingListener;
    private static String[] pendingPermissions;

    public static void checkPermission(Activity activity, String[] permissions, IPermissionReqListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            int[] granted = new int[permissions.length];
            listener.onResult(permissions, granted);
            return;
        }
        pendingListener = listener;
        pendingPermissions = permissions;
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    public static void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pendingListener == null) {
            return;
        }
        IPermissionReqListener listener = pendingListener;
        pendingListener = null;
        int[] results = new int[pendingPermissions.length];
        for (int i = 0; i < results.length; i++) {
            int at = Arrays.asList(permissions).indexOf(pendingPermissions[i]);
            results[i] = at < 0 ? activity.checkSelfPermission(pendingPermissions[i]) : grantResults[at];
        }
        listener.onResult(pendingPermissions, results);
    }
}
