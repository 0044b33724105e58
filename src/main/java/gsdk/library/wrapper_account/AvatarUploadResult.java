/*
 * Result of an avatar upload, carrying the web URI the server returned when the upload succeeded.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;

public class AvatarUploadResult extends BaseResult {
    public static ChangeQuickRedirect redirect;
    public String webUri;

    public AvatarUploadResult(boolean z, int i) {
        super(z, i);
    }

    public String getWebUri() {
        return this.webUri;
    }
}
