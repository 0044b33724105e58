/*
 * Result passed to AccountInfoCallback by the bind and unbind calls. It adds a name and a
 * description to BaseResult's success flag and error code.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 被封装的响应数据
 */
public class AccountInfo extends BaseResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and without setters, so the producer assigns these two fields directly.
     */
    public String name;
    public String description;

    public AccountInfo(boolean success, int errorCode) {
        super(success, errorCode);
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
