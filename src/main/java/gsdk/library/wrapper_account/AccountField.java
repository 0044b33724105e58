package gsdk.library.wrapper_account;

/**
 * One login field of a LoginInfoResponse, keyed by its field number.
 */
public class AccountField {
}
