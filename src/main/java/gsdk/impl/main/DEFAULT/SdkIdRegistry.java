package gsdk.impl.main.DEFAULT;

/**
 * The app id and extra parameters Frankie was started with; RemotePatchFetcher sends them.
 */
public class SdkIdRegistry {
    private static volatile String sAppId;
    private static volatile FrankieExtra sExtra;

    public static void register(String appId, FrankieExtra extra) {
        sAppId = appId;
        sExtra = extra;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static FrankieExtra getExtra() {
        return sExtra;
    }
}
