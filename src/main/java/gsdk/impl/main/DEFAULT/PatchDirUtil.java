/*
 * Builds and removes patch folders under the app's internal files directory.
 */
package gsdk.impl.main.DEFAULT;

import android.app.Application;

import java.io.File;

/**
 * Patch folders live under the app's files dir.
 */
public class PatchDirUtil {

    public static String getDefaultPatchDir(Application context) {
        return getPatchDir(context, SdkConstants.SDK_NAME);
    }

    public static String getPatchDir(Application context, String name) {
        // For example, with files dir /data/user/0/pkg/files and name "p", this gives
        // /data/user/0/pkg/files/p.
        return new File(context.getFilesDir(), name).getAbsolutePath();
    }

    public static void deleteDir(String path) {
        delete(new File(path));
    }

    /**
     * Children go first because File.delete fails on a non-empty folder. A missing path lists as
     * null and its delete simply returns false; nothing throws.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
