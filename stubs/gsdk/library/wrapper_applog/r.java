// Stand-in for the AppLog SDK (shaded name): the listener of its sessions, told when a session
// starts, ends, and when a batch of its events is sent.
package gsdk.library.wrapper_applog;

import org.json.JSONObject;

public class r {
    public interface k {
        void a(long sessionTime);

        void a(long sessionTime, String sessionId, JSONObject header);

        void b(long sessionTime, String sessionId, JSONObject header);
    }
}
