/*
 * Abstract AbstractListTask fixed to VerifyStatusModel; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class NetworkBinder extends AbstractListTask<VerifyStatusModel> {
}
