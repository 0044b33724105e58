package gsdk.impl.core.DEFAULT;

public interface RequestHandler {
    /**
     * True when this handler took the event.
     */
    boolean handleEvent(Event event);
}
