package gsdk.library.wrapper_account;

/**
 * The user record a passport response carries; AccountDetail.detailInfo and the response models
 * hold it as parsed.
 */
public class UserInfo {
}
