/*
 * Result with a title and a user record, both null until set.
 */
package gsdk.library.wrapper_account;

public class ContentResponse extends BaseResult {

    public ContentResponse(boolean success, int error) {
        super(success, error);
    }

    public String title;
    public UserInfo userInfo;
}
