/*
 * Contract for components that can be started and later stopped.
 */
package gsdk.library.wrapper_apm;

public interface Lifecycle2 {
    void start();
    void stop();
}
