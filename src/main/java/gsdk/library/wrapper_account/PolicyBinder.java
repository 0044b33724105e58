/*
 * Abstract AbstractListTask fixed to JsonDataResponse; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class PolicyBinder extends AbstractListTask<JsonDataResponse> {
}
