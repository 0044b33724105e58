/*
 * Abstract AbstractListTask fixed to AuthTokenResponse; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class CartBinder extends AbstractListTask<AuthTokenResponse> {
}
