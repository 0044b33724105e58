/*
 * Result holding only the success flag and error code from BaseResult.
 */
package gsdk.library.wrapper_account;

public class BaseSimpleResponse extends BaseResult {

    public BaseSimpleResponse(boolean success, int errorCode) {
        super(success, errorCode);
    }

}
