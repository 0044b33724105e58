/*
 * Result of the can-modify check. On success canModify carries the can_set value, and on failure
 * it stays false.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;

public class CanModifyResponse extends BaseResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean canModify;

    public CanModifyResponse(boolean success, int errorCode) {
        super(success, errorCode);
    }

    public boolean getCanModify() {
        return canModify;
    }
}
