/*
 * Abstract AbstractListTask fixed to ErrorResponse; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class QueueBinder extends AbstractListTask<ErrorResponse> {
}
