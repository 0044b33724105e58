/*
 * Abstract AbstractListTask fixed to VerifyDetailModel; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class DeviceBinder
        extends AbstractListTask<VerifyDetailModel> {
}
