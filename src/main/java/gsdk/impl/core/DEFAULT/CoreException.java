/*
 * Checked exception for the core package, with four constructors that pass the message and cause
 * unchanged to Exception.
 */
package gsdk.impl.core.DEFAULT;

public class CoreException extends Exception {

    public CoreException() {
    }

    public CoreException(final String message) {
        super(message);
    }

    public CoreException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public CoreException(final Throwable cause) {
        super(cause);
    }

}
