/*
 * Result with one url2 string field, null until assigned.
 */
package gsdk.library.wrapper_account;

public class UrlResponse extends BaseResult {

    public UrlResponse(boolean success, int error) {
        super(success, error);
    }

    public String url2;
}
