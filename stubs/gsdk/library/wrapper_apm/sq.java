// Stand-in for the Npth crash SDK (shaded name): the clock of crash reports.
package gsdk.library.wrapper_apm;

public final class sq {
    private sq() {
    }

    /** Current time in epoch milliseconds. */
    public static long k() {
        return System.currentTimeMillis();
    }
}
