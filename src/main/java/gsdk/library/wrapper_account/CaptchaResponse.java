package gsdk.library.wrapper_account;

/**
 * AccountDetail subtype with no extra fields; only the base flags apply.
 */
public class CaptchaResponse extends AccountDetail {
    public CaptchaResponse(boolean success, int error) {
        super(success, error);
    }
}
