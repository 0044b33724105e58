package gsdk.library.wrapper_account;

/**
 * Holds the timer of a pending network request; NetworkAvailableCallback and TimeoutTimer clear it
 * when the first of them reports, so only one result is sent.
 */
public class ConnectionTask {
    TimeoutTimer timeoutTimer;

    void setTimeoutTimer(TimeoutTimer timeoutTimer) {
        this.timeoutTimer = timeoutTimer;
    }
}
