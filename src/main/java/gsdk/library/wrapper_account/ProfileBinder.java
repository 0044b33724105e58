/*
 * Abstract AbstractListTask fixed to NameResponse; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class ProfileBinder extends AbstractListTask<NameResponse> {
}
