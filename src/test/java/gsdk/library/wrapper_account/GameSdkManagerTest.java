package gsdk.library.wrapper_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;

import com.bytedance.cloudplay.host.CloudHostService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameSdkManagerTest {

    @Test
    public void hostRefusingTheGameFailsTheInit() {
        Application app = RuntimeEnvironment.getApplication();
        CloudHostService host = Robolectric.setupService(CloudHostService.class);
        host.setHostedAppId("other-game");
        ComponentName name = new ComponentName("com.example.cloudhost", CloudHostService.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
        shadowOf(app.getPackageManager()).addIntentFilterForService(name, new IntentFilter(CloudHostService.ACTION));
        shadowOf(app).setComponentNameAndServiceForBindService(name, host.onBind(null));
        List<String> events = new ArrayList<>();
        GameSdkManager.getInstance().initWithListener(app, "app1", "did1", new MsgCallback() {
            public void onInitSuccess() {
                events.add("success");
            }

            public void onNotCloudRuntime() {
                events.add("not cloud");
            }

            public void onInitFailed(int errCode, String errMsg) {
                events.add("failed " + errCode);
            }

            public void onMessage(int result, String msgId, String err) {
            }

            public void onReceive(String msgId, MsgEnvelope env) {
            }
        });
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("failed 5"), events);
        assertFalse(GameSdkManager.getInstance().isCloudRuntime());
    }
}
