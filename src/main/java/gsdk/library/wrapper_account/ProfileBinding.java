/*
 * Binding state attached to a profile, used by ProfileResponse for both phone and email. It holds
 * a bound flag, the linked UserProfile and a nullable bind time, and its accessors do no checks.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;

public class ProfileBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean bound;
    private UserProfile profile;
    /**
     * Boxed Long, so it can be null when no bind time was set.
     */
    private Long bindTime;

    public boolean isBound() {
        return bound;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    public Long getBindTime() {
        return bindTime;
    }

    public void setBindTime(Long bindTime) {
        this.bindTime = bindTime;
    }
}
