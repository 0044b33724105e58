/*
 * Specialises AbstractListTask to UserPairResponse and adds no behaviour of its own.
 */
package gsdk.library.wrapper_account;

public abstract class AbstractUserPairTask extends AbstractListTask<UserPairResponse> {
}
