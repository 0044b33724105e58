package gsdk.library.wrapper_push;

/**
 * Marks a class that writes push log lines; PushLog is the one writer.
 */
public interface PushLogSink {
}
