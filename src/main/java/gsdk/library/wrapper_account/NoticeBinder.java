/*
 * Abstract AbstractListTask fixed to TokenVerifyResponse; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class NoticeBinder extends AbstractListTask<TokenVerifyResponse> {
}
