/*
 * Predicate interface that decides, for each Event, whether it is accepted.
 */
package gsdk.impl.core.DEFAULT;

public interface EventFilter {
    boolean accept(Event event);
}
