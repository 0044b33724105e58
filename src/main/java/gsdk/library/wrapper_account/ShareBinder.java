/*
 * Abstract AbstractListTask fixed to CancelResponse; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class ShareBinder extends AbstractListTask<CancelResponse> {
}
