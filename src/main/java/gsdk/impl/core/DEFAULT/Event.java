package gsdk.impl.core.DEFAULT;

/**
 * One cloud command: its id, the handler type it is for and its parameters as JSON text.
 */
public class Event {
    private final String id;
    private final String type;
    private final String params;

    public Event(String id, String type, String params) {
        this.id = id;
        this.type = type;
        this.params = params;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getParams() {
        return params;
    }
}
