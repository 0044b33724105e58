/*
 * Abstract AbstractListTask fixed to PayloadResponse; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class OrderBinder extends AbstractListTask<PayloadResponse> {
}
