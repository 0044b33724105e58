package gsdk.library.wrapper_account;

/**
 * Extra account data an AccountDetail may carry.
 */
public class ExtraInfo {
}
