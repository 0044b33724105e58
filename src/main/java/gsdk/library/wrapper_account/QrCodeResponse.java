package gsdk.library.wrapper_account;

/**
 * AccountDetail result with no fields beyond those it inherits.
 */
public class QrCodeResponse extends AccountDetail {

    public QrCodeResponse(boolean success, int error) {
        super(success, error);
    }
}
