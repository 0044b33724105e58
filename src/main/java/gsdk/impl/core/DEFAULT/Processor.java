package gsdk.impl.core.DEFAULT;

public interface Processor {
    boolean dispatch(Event event);
}
