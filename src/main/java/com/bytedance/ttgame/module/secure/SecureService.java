/*
 * Matches three groups of Build values against emulator markers: fingerprint, hardware, and
 * product or model. Each matching group adds one description entry, and any match reports an
 * emulator. The result goes through OnSuccess on the calling thread, and OnFailed is not called
 * here.
 */
package com.bytedance.ttgame.module.secure;

import android.os.Build;
import com.bytedance.ttgame.module.secure.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import java.util.ArrayList;
import java.util.List;

/**
 * Tells an emulator from a phone by the build properties emulators are known to carry.
 */
public class SecureService implements ISecureService {
    /**
     * Volatile so values set on one thread are seen by isEmulatorBackUp on another; before
     * setParams they print as "null".
     */
    private volatile String deviceId;
    private volatile String installId;

    @Override
    public void setParams(String deviceId, String installId) {
        this.deviceId = deviceId;
        this.installId = installId;
    }

    @Override
    public void isEmulatorBackUp(ISecureEmulatorCallback callback) {
        List<String> signs = new ArrayList<>();
        if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")) {
            signs.add("fingerprint=" + Build.FINGERPRINT);
        }
        if ("goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE)) {
            signs.add("hardware=" + Build.HARDWARE);
        }
        if (Build.PRODUCT.startsWith("sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")) {
            signs.add("model=" + Build.MODEL);
        }
        // E.g. hardware "ranchu" alone gives true and "signs=[hardware=ranchu]".
        callback.OnSuccess(!signs.isEmpty(), "did=" + deviceId + ", iid=" + installId + ", signs=" + signs);
    }
}
