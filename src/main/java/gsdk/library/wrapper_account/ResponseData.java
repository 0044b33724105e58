package gsdk.library.wrapper_account;

/**
 * The data a ContentSyncer sync hands to its ResponseCallback.
 */
public class ResponseData {
}
