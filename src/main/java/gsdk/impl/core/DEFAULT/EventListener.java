/*
 * Callback interface that receives each Event passed to onEvent.
 */
package gsdk.impl.core.DEFAULT;

public interface EventListener {
    void onEvent(Event event);
}
