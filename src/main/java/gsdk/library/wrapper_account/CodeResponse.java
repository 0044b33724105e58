/*
 * Result carrying a single code string behind a getter and setter; getCode returns null until
 * setCode runs.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;

public class CodeResponse extends BaseResult {
    public static ChangeQuickRedirect patchRedirect;

    public CodeResponse(boolean success, int error) {
        super(success, error);
    }

    private String code;

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
