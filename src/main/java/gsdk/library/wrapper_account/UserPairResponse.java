/*
 * Result pairing two user records, primary and secondary, with a tag string; all start null.
 */
package gsdk.library.wrapper_account;

public class UserPairResponse extends BaseResult {

    public UserPairResponse(boolean success, int error) {
        super(success, error);
    }

    public String tag;
    public UserInfo primaryUser;
    public UserInfo secondaryUser;
}
