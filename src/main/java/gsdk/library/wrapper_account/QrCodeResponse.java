package gsdk.library.wrapper_account;

/**
 * BaseModel result with no fields beyond those it inherits.
 */
public class QrCodeResponse extends BaseModel {

    public QrCodeResponse(boolean success, int error) {
        super(success, error);
    }
}
