// Stand-in for the remote settings SDK (not served): its lazy config, which the app may leave null.
package gsdk.library.wrapper_settings_manager;

public class e {
}
