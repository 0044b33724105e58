// Stand-in for the Npth crash SDK (shaded name): one crash event (time, name, reason, stack).
package gsdk.library.wrapper_apm;

public final class tv {
    final long time;
    final String name;
    final String reason;
    final String stack;

    private tv(long time, String name, String reason, String stack) {
        this.time = time;
        this.name = name;
        this.reason = reason;
        this.stack = stack;
    }

    public static tv a(long time, String name, String reason, String stack) {
        return new tv(time, name, reason, stack);
    }
}
