/*
 * Argument-free callback that StepFactory receives when it creates a step.
 */
package gsdk.library.wrapper_account;

public interface StepListener {
    void onStepEvent();
}
