package gsdk.impl.crash.DEFAULT;

import com.bytedance.crash.AttachUserData;
import com.bytedance.crash.CrashType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's own values attached to every crash report; callers add to the map at any time.
 */
public class NpthAttachUserData implements AttachUserData {
    private final Map<String, String> userDataMap = new ConcurrentHashMap<>();

    public Map<String, String> getUserDataMap() {
        return userDataMap;
    }

    @Override
    public Map<? extends String, ? extends String> getUserData(CrashType type) {
        return userDataMap;
    }
}
