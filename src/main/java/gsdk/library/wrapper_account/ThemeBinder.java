/*
 * Abstract AbstractListTask fixed to TokenResponse; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class ThemeBinder extends AbstractListTask<TokenResponse> {
}
