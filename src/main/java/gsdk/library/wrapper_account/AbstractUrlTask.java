/*
 * Fixes the AbstractListTask element type to UrlResponse for subclasses to extend.
 */
package gsdk.library.wrapper_account;

public abstract class AbstractUrlTask extends AbstractListTask<UrlResponse> {
}
