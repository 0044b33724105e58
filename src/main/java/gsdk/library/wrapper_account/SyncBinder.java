/*
 * Abstract AbstractListTask fixed to VerifyValueModel; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class SyncBinder
        extends AbstractListTask<VerifyValueModel> {
}
