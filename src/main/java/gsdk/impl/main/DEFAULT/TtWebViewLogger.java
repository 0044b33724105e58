/*
 * Host logger: tag and message at error, info or debug level.
 */
package gsdk.impl.main.DEFAULT;

public interface TtWebViewLogger {
    void error(String tag, String message);

    void info(String tag, String message);

    void debug(String tag, String message);
}
