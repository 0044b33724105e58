package gsdk.library.wrapper_account;

/**
 * A single-method interface, so it can be supplied as a lambda.
 */
public interface ReadyChecker {
    boolean isReady();
}
