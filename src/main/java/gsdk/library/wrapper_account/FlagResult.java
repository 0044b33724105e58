/*
 * BaseResult with one extra boolean, ansible_retry, which isRetryable returns as is and which
 * stays false until set.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;

public class FlagResult extends BaseResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean ansible_retry;

    public FlagResult(boolean success, int type) {
        super(success, type);
    }

    public boolean isRetryable() {
        return this.ansible_retry;
    }
}
