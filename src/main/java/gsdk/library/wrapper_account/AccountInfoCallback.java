/*
 * Callback type whose result is fixed to AccountInfo, used by the bind and unbind calls.
 */
package gsdk.library.wrapper_account;

public abstract class AccountInfoCallback extends AbstractListTask<AccountInfo> {
}
