/*
 * Shared string keys for the three editable profile fields, so callers can use these constants
 * rather than literals.
 */
package gsdk.library.wrapper_account;

public interface ProfileFields {
    /**
     * 昵称
     */
    String NAME_KEY = "name";
    /**
     * 签名
     */
    String DESCRIPTION_KEY = "description";
    /**
     * 头像url
     */
    String AVATAR_URL_KEY = "avatar_url";
}
