/*
 * Result holding three flags and a message behind plain getters and setters; the flags default to
 * false and the message to null.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;

public class LoginStateResponse extends BaseResult {
    /**
     * Static patch hook slot; no method in this class consults it.
     */
    public static ChangeQuickRedirect patchRedirect;

    public LoginStateResponse(boolean success, int error) {
        super(success, error);
    }

    private boolean enabled;
    private boolean visible;
    private boolean locked;
    /**
     * Backs getMessage and setMessage, whose names use message rather than message3.
     */
    private String message3;

    public boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getLocked() {
        return this.locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getMessage() {
        return this.message3;
    }

    public void setMessage(String message) {
        this.message3 = message;
    }
}
