/*
 * Abstract AbstractListTask bound to AccountDetail, the same type as AccountInfoBinder.
 */
package gsdk.library.wrapper_account;

public abstract class AccountStatusBinder extends AbstractListTask<AccountDetail> {
}
