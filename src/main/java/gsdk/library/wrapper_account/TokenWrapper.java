/*
 * Carries one token string on top of a BaseResult built from the constructor's two arguments.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;

public
class TokenWrapper extends BaseResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setToken is called, so callers of getToken must handle null.
     */
    private String token = null;

    public TokenWrapper(boolean paramBoolean, int paramInt) {
        super(paramBoolean, paramInt);
    }

    public String getToken()

    {
        return this.token;
    }

    public void setToken(String paramString) {
        this.token = paramString;
    }
}
