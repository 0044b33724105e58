/*
 * Fixes the AbstractListTask element type to ResultResponse for subclasses to extend.
 */
package gsdk.library.wrapper_account;

public abstract class AbstractResultTask extends AbstractListTask<ResultResponse> {
}
