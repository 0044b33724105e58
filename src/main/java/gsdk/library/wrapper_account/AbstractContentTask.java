/*
 * Specialises AbstractListTask to ContentResponse and adds no members of its own.
 */
package gsdk.library.wrapper_account;

public abstract class AbstractContentTask extends AbstractListTask<ContentResponse> {
}
