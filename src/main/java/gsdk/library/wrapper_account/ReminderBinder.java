/*
 * Abstract AbstractListTask fixed to SmsCodeResponse; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class ReminderBinder extends AbstractListTask<SmsCodeResponse> {
}
