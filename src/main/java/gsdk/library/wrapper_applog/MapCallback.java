/*
 * Single-method callback that receives a result as a string-to-string map.
 */
package gsdk.library.wrapper_applog;

import java.util.Map;

public interface MapCallback {
    void onResult(Map<String, String> result);
}
