/*
 * Specialises AbstractListTask to TextResponse and adds no behaviour of its own.
 */
package gsdk.library.wrapper_account;

public abstract class AbstractTextTask extends AbstractListTask<TextResponse> {
}
