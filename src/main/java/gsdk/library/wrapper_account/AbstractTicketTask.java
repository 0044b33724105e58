/*
 * Fixes the AbstractListTask element type to TicketResponse for subclasses to extend.
 */
package gsdk.library.wrapper_account;

public abstract class AbstractTicketTask extends AbstractListTask<TicketResponse> {
}
