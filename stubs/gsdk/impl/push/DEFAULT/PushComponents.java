// Stand-in for the push SDK: the app information sent when registering with the push server.
package gsdk.impl.push.DEFAULT;

public class PushComponents {
    int aid;
    String appName;
    String versionName;
    int versionCode;
    int updateVersionCode;
    String channel;

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setUpdateVersionCode(int updateVersionCode) {
        this.updateVersionCode = updateVersionCode;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
