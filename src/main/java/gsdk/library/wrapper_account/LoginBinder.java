/*
 * Abstract AbstractListTask fixed to VerifyReadyModel; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class LoginBinder
        extends AbstractListTask<VerifyReadyModel> {
}
