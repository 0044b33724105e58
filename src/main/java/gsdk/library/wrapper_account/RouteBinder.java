/*
 * Abstract AbstractListTask fixed to EmptyResponse; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class RouteBinder extends AbstractListTask<EmptyResponse> {
}
