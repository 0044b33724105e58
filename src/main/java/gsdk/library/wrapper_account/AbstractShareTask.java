/*
 * Specialises AbstractListTask to ShareResponse and adds no members of its own.
 */
package gsdk.library.wrapper_account;

public abstract class AbstractShareTask extends AbstractListTask<ShareResponse> {
}
