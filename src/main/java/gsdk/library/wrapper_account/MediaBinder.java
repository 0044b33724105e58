/*
 * Abstract AbstractListTask fixed to LoginInfoResponse; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class MediaBinder extends AbstractListTask<LoginInfoResponse> {
}
