/*
 * Abstract AbstractListTask fixed to VerifyMessageModel; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class TaskStateBinder extends AbstractListTask<VerifyMessageModel> {
}
