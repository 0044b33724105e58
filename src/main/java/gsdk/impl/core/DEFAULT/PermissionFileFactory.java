package gsdk.impl.core.DEFAULT;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes each permission the app asks for with "granted" or "denied" to cache/permission_info.txt;
 * null when that fails.
 */
public class PermissionFileFactory {

    public static File create(Context context) {
        try {
            PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            StringBuilder text = new StringBuilder();
            if (pkg.requestedPermissions != null) {
                for (String permission : pkg.requestedPermissions) {
                    boolean granted = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                    text.append(permission).append(granted ? " granted\n" : " denied\n");
                }
            }
            File file = new File(context.getCacheDir(), "permission_info.txt");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(text.toString().getBytes(StandardCharsets.UTF_8));
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
