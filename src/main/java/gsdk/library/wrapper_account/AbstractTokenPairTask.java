/*
 * Specialises AbstractListTask to TokenPairResponse and adds no members of its own.
 */
package gsdk.library.wrapper_account;

public abstract class AbstractTokenPairTask extends AbstractListTask<TokenPairResponse> {
}
