/*
 * Callback type whose result is fixed to AvatarUploadResult, as loadAccount takes.
 */
package gsdk.library.wrapper_account;

public abstract class AccountCallback extends AbstractListTask<AvatarUploadResult> {
}
