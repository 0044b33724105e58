package gsdk.impl.main.DEFAULT;

/**
 * Told after PatchManager has run the patches of a local load or of a remote fetch.
 */
public interface FrankieListener {
    void onPatchLoaded(boolean remote, boolean success);
}
