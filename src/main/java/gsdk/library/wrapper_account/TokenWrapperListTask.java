package gsdk.library.wrapper_account;

/**
 * Abstract list task whose elements are TokenWrapper entries.
 */
public abstract class TokenWrapperListTask extends AbstractListTask<TokenWrapper> {
}
