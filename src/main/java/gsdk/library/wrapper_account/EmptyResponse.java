/*
 * Result that adds nothing to BaseResult's success flag and error code.
 */
package gsdk.library.wrapper_account;

public class EmptyResponse extends BaseResult {
    public EmptyResponse(boolean success, int error) {
        super(success, error);
    }
}
