/*
 * Fixes the AbstractListTask element type to ExtraResponse for subclasses to extend.
 */
package gsdk.library.wrapper_account;

public abstract class AbstractExtraTask extends AbstractListTask<ExtraResponse> {
}
