/*
 * Abstract list task whose elements are AccountDetail entries.
 */
package gsdk.library.wrapper_account;

public abstract class AccountDetailListTask extends AbstractListTask<AccountDetail> {
}
