/*
 * Single callback receiving an event name together with its string data.
 */
package gsdk.library.wrapper_account;

public interface EventCallback {
    void onEvent(String event, String data);
}
