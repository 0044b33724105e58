/*
 * Abstract AbstractListTask fixed to AppSessionResponse; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class CommentBinder extends AbstractListTask<AppSessionResponse> {
}
