/*
 * Abstract AbstractListTask fixed to FlagResponse; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class StoreBinder extends AbstractListTask<FlagResponse> {
}
