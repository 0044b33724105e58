package gsdk.library.wrapper_account;

/**
 * One call from the verification page to a native H5Bridge handler; data holds the call's JSON
 * parameters.
 */
public class ApiCallback {
    public String data;
}
