/*
 * Callbacks for a subscribed stream: errors, named data chunks, then completion.
 */
package gsdk.library.wrapper_account;

public interface DataListener {
    void onError(int errorCode, String msg);

    void onData(String stream, byte[] data);

    /**
     * callback when data complete
     */
    void onComplete();
}
