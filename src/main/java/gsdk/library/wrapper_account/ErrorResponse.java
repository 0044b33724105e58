package gsdk.library.wrapper_account;

/**
 * AccountDetail result that adds no fields of its own.
 */
public class ErrorResponse extends AccountDetail {

    public ErrorResponse(boolean success, int error) {
        super(success, error);
    }
}
