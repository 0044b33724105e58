/*
 * Abstract AbstractListTask fixed to VerifyConfigModel; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class LocaleBinder
        extends AbstractListTask<VerifyConfigModel> {
}
