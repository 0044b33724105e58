// Stand-in for the remote settings SDK (not served): the app's request for the settings.
package gsdk.library.wrapper_settings_manager;

public interface j {
    k a();
}
