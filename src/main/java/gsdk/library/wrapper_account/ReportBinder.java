/*
 * Abstract AbstractListTask fixed to VerifySuccessModel; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class ReportBinder
        extends AbstractListTask<VerifySuccessModel> {
}
