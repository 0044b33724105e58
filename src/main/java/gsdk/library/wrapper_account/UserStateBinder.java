/*
 * Abstract AbstractListTask fixed to VerifyPayloadModel; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class UserStateBinder
        extends AbstractListTask<VerifyPayloadModel> {
}
