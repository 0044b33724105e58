package gsdk.library.wrapper_account;

/**
 * Adds no fields; success and error go straight to AccountDetail.
 */
public class CancelResponse extends AccountDetail {
    public CancelResponse(boolean success, int error) {
        super(success, error);
    }
}
