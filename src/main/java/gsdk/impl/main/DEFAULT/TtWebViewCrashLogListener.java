/*
 * Receives the text TtWebViewAdapter logs once crash user data is collected.
 */
package gsdk.impl.main.DEFAULT;

public interface TtWebViewCrashLogListener {
    void onLog(String message);
}
