package gsdk.impl.main.DEFAULT;

/**
 * The patch server's address; RemotePatchFetcher asks it for the patch list.
 */
public class ConfigUrlStore {
    private static volatile String sUrl;

    public static void setUrl(String url) {
        sUrl = url;
    }

    public static String getUrl() {
        return sUrl;
    }
}
