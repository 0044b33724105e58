/*
 * Abstract AbstractListTask fixed to VerifyFlagModelB; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class PaymentBinder
        extends AbstractListTask<VerifyFlagModelB> {
}
