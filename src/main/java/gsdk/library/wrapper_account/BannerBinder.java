/*
 * Abstract AbstractListTask fixed to StateResponse; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class BannerBinder extends AbstractListTask<StateResponse> {
}
