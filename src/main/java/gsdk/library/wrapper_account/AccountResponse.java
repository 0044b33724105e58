/*
 * Result for sendRequest, adding one public text field to BaseResult.
 */
package gsdk.library.wrapper_account;

public class AccountResponse extends BaseResult {
    public String message4;

    public AccountResponse(boolean success, int errorCode) {
        super(success, errorCode);
    }
}
