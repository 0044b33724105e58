/*
 * Abstract AbstractListTask fixed to UserProfileResponse; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class ChannelBinder extends AbstractListTask<UserProfileResponse> {
}
