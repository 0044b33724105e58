/*
 * Abstract AbstractListTask fixed to AuthCodeResponse; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class WalletBinder extends AbstractListTask<AuthCodeResponse> {
}
