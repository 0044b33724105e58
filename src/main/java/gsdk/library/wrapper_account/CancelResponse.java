package gsdk.library.wrapper_account;

/**
 * Adds no fields; success and error go straight to BaseModel.
 */
public class CancelResponse extends BaseModel {
    public CancelResponse(boolean success, int error) {
        super(success, error);
    }
}
