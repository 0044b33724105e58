/*
 * Abstract AbstractListTask fixed to LoginStateResponse; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class TrackingBinder extends AbstractListTask<LoginStateResponse> {
}
