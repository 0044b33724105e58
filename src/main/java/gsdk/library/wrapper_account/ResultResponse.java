package gsdk.library.wrapper_account;

/**
 * BaseResponse subtype adding no fields; only success and error apply.
 */
public class ResultResponse extends BaseResponse {

    public ResultResponse(boolean success, int error) {
        super(success, error);
    }
}
