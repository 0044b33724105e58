// Stand-in for the Npth crash SDK: extra key/values added to every report of a crash type.
package com.bytedance.crash;

import java.util.Map;

public interface AttachUserData {
    Map<? extends String, ? extends String> getUserData(CrashType type);
}
