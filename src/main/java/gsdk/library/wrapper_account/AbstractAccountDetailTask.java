/*
 * Specialises AbstractListTask to AccountDetail and adds no members of its own.
 */
package gsdk.library.wrapper_account;

public abstract class AbstractAccountDetailTask extends AbstractListTask<AccountDetail> {
}
