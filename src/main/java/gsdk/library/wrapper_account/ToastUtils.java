/*
 * Shows Android toasts from a string resource or from literal text, and ignores calls with a null
 * context. The two-argument forms default to LENGTH_SHORT. Every method first lets PatchProxy take
 * the call and does nothing further when it returns non-null.
 */
package gsdk.library.wrapper_account;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ToastUtils {
    public static ChangeQuickRedirect patchRedirect;
    private static final int DELAY_MS = 1500;

    private ToastUtils() {
    }


    public static void showToast(Context context, @StringRes int id) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(id)}, null, patchRedirect, true, "1af3cf80b746ccdde593bdc73b186d09") != null) {

        } else {
            // The two-argument forms delegate to the three-argument forms, so each argument type
            // has its null-context check in one place.
            showToast(context, id, Toast.LENGTH_SHORT);
        }
    }

    public static void showToast(Context context, String text) {
        if (PatchProxy.proxy(new Object[]{context, text}, null, patchRedirect, true, "28c74b4a8583deb78d72cb35266ee3d8") != null) {

        } else {
            showToast(context, text, Toast.LENGTH_SHORT);
        }
    }

    public static void showToast(Context context, @StringRes int id, int duration) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(id), new Integer(duration)}, null, patchRedirect, true, "fbd0ea09c683c314b0b95616dab30afa") != null) {

        } else if (context == null) {

        } else {
            // duration goes to Toast.makeText unchanged, normally LENGTH_SHORT or LENGTH_LONG.
            Toast.makeText(context, id, duration).show();
        }
    }

    public static void showToast(Context context, String text, int duration) {
        if (PatchProxy.proxy(new Object[]{context, text, new Integer(duration)}, null, patchRedirect, true, "10d92a18d9add9221fb96a23f0c5eaaf") != null) {

        } else if (context == null) {

        } else {
            Toast.makeText(context, text, duration).show();
        }
    }
}
