/*
 * Carries one boolean flag next to the BaseResult state that the constructor passes straight to
 * super.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;

public
class FlagWrapper
        extends BaseResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts false, so a result whose flag is never set reads as disabled.
     */
    private boolean enabled = false;

    public FlagWrapper(boolean paramBoolean, int paramInt) {
        super(paramBoolean, paramInt);
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean paramBoolean) {
        this.enabled = paramBoolean;
    }
}
