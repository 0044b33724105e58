package gsdk.library.wrapper_account;

/**
 * Carries only inherited BaseModel state; declares no fields.
 */
public class ExtraResponse extends BaseModel {
    public ExtraResponse(boolean success, int error) {
        super(success, error);
    }
}
