package gsdk.library.wrapper_account;

/**
 * Carries only inherited AccountDetail state; declares no fields.
 */
public class ExtraResponse extends AccountDetail {
    public ExtraResponse(boolean success, int error) {
        super(success, error);
    }
}
