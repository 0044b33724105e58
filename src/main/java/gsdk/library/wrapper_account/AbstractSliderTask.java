/*
 * Fixes the AbstractListTask element type to SliderResponse for subclasses to extend.
 */
package gsdk.library.wrapper_account;

public abstract class AbstractSliderTask extends AbstractListTask<SliderResponse> {
}
