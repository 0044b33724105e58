/*
 * Mutable holder for one user's profile: name, description, mobile, email, status and avatar URL.
 * Each field has a plain getter and setter with no validation, and all fields start as null.
 * ProfileResponse carries it directly and through ProfileBinding.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;

public class UserProfile {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    private String description;
    private String mobile;
    private String email;
    /**
     * Boxed Integer, so null can mean no status was set, as opposed to any numeric value.
     */
    private Integer status;
    /**
     * Holds the value stored under the avatar_url key named in ProfileFields, when a caller fills
     * it from such data.
     */
    private String avatarUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
