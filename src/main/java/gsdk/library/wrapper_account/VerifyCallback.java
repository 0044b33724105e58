/*
 * Listener for a verification flow: start and end signals, coded messages, detail strings and size
 * changes.
 */
package gsdk.library.wrapper_account;

public interface VerifyCallback {
    void onDetail(int defval, String entries, String s1, String s2, String s3);
    void onEnd();
    void onMessage(int defval, String error);
    void onSizeChanged(int defval, int i1);
    void onStart();
}
