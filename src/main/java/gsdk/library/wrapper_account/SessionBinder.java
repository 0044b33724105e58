/*
 * Abstract AbstractListTask fixed to VerifyFlagModelA; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class SessionBinder
        extends AbstractListTask<VerifyFlagModelA> {
}
