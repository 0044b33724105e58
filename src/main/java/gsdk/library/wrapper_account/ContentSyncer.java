/*
 * Declares three sync overloads, each taking a String first and reporting through a
 * ResponseCallback last.
 */
package gsdk.library.wrapper_account;

import android.content.ContentResolver;

public interface ContentSyncer {
    void sync(String str, ContentResolver contentResolver, boolean flag, ResponseCallback responseCallback);

    void sync(String str, ResponseCallback responseCallback);

    void sync(String str, String str2, ResponseCallback responseCallback);
}
