/*
 * Result with five string fields, nonce through extra, each null until a caller fills it in.
 */
package gsdk.library.wrapper_account;

public class SmsCodeResponse extends BaseResult {
    public SmsCodeResponse(boolean success, int errorCode) {
        super(success, errorCode);
    }
    public String nonce;
    public String mobile;
    public String ticket;
    public String code;
    public String extra;
}
