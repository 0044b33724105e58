/*
 * Binds AbstractListTask to AccountDetail results, so subclasses inherit a typed list task.
 */
package gsdk.library.wrapper_account;

public abstract class AbstractAccountDetailAltTask extends AbstractListTask<AccountDetail> {
}
