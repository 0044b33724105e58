package gsdk.library.wrapper_account;

/**
 * BaseModel subtype with no extra fields; only the base flags apply.
 */
public class CaptchaResponse extends BaseModel {
    public CaptchaResponse(boolean success, int error) {
        super(success, error);
    }
}
