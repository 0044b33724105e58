/*
 * Abstract AbstractListTask fixed to UserInfoResponse; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class FeedBinder extends AbstractListTask<UserInfoResponse> {
}
