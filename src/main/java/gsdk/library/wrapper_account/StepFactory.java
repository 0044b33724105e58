/*
 * Creates a completable step bound to the listener the caller passes in.
 */
package gsdk.library.wrapper_account;

public interface StepFactory {
    CompletableStep createStep(StepListener stepListener);
}
