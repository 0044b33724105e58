package gsdk.library.wrapper_account;

/**
 * BaseResult subtype adding no fields; only success and error apply.
 */
public class ResultResponse extends BaseResult {

    public ResultResponse(boolean success, int error) {
        super(success, error);
    }
}
