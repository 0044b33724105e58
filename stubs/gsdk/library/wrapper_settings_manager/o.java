// Stand-in for the remote settings SDK (not served): where the SDK may get fast storage; null
// means plain SharedPreferences.
package gsdk.library.wrapper_settings_manager;

import android.content.Context;
import android.content.SharedPreferences;

public interface o {
    SharedPreferences a(Context context, String name, int mode, boolean fast);
}
