/*
 * Declares a step with a single complete call that any implementation must provide.
 */
package gsdk.library.wrapper_account;

public interface CompletableStep {
    void complete();
}
