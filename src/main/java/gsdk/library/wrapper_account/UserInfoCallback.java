/*
 * Callback type whose result is fixed to UserInfoResponse, as queryUserInfo takes.
 */
package gsdk.library.wrapper_account;

public abstract class UserInfoCallback extends AbstractListTask<UserInfoResponse> {
}
