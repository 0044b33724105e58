/*
 * Result with one ticket string, null until a caller assigns it.
 */
package gsdk.library.wrapper_account;

public class TicketResponse extends BaseResult {

    public TicketResponse(boolean success, int error) {
        super(success, error);
    }

    public String ticket;
}
