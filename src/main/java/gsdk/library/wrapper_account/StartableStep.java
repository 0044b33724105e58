/*
 * Adds a start call to a completable step, so one object can be started and later completed.
 */
package gsdk.library.wrapper_account;

public interface StartableStep extends CompletableStep {
    void start();
}
