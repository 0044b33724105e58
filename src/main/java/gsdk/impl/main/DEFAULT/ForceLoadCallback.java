package gsdk.impl.main.DEFAULT;

/**
 * Result of Frankie.forceLoadRemote; message is null on success.
 */
public interface ForceLoadCallback {
    void onResult(boolean success, String message);
}
