package gsdk.library.wrapper_applog;

/**
 * The ids this device got from device registration: the device id and the install id.
 */
public class AppLogInfo {
    private static volatile String deviceId = "";
    private static volatile String installId = "";

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getInstallId() {
        return installId;
    }

    public static void setIds(String deviceId, String installId) {
        AppLogInfo.deviceId = deviceId;
        AppLogInfo.installId = installId;
    }
}
