package gsdk.library.wrapper_account;

/**
 * BaseModel result that adds no fields of its own.
 */
public class ErrorResponse extends BaseModel {

    public ErrorResponse(boolean success, int error) {
        super(success, error);
    }
}
