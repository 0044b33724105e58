/*
 * Abstract AbstractListTask fixed to VerifyResultModel; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class CacheBinder extends AbstractListTask<VerifyResultModel> {
}
