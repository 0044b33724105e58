/*
 * Checks how GameSdkManager starts up when a CloudHostService is reachable as a bound service.
 * Each listener callback is stored in events as a short string, so one assertEquals checks both
 * which callbacks ran and their order.
 */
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
    /**
     * JUnit creates a new test instance for each test method, so every test starts with an empty
     * list.
     */
    private final List<String> events = new ArrayList<>();

    /** Starts the game's side with a cloud host that runs the given app. */
    private void init(String hostedAppId) {
        Application app = RuntimeEnvironment.getApplication();
        CloudHostService host = Robolectric.setupService(CloudHostService.class);
        // In this CloudHostService, verify refuses any game whose access key does not equal this
        // id, so hostRefusingTheGameFailsTheInit passes a different value than the "app1" given to
        // initWithListener.
        host.setHostedAppId(hostedAppId);
        ComponentName name = new ComponentName("com.example.cloudhost", CloudHostService.class.getName());
        // Registering the component and an intent filter for ACTION lets a lookup by that action
        // find the host. The binding line after it makes bindService hand back the host's binder,
        // which onBind returns whatever the intent is, so null is fine there.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
        shadowOf(app.getPackageManager()).addIntentFilterForService(name, new IntentFilter(CloudHostService.ACTION));
        shadowOf(app).setComponentNameAndServiceForBindService(name, host.onBind(null));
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
                events.add("answer " + result + " " + msgId);
            }

            // The tests never check received messages, so this callback records nothing.
            public void onReceive(String msgId, MsgEnvelope env) {
            }
        });
        // Runs the work queued on the main looper, so the callbacks from binding are in events
        // before init returns.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theHostAcknowledgesTheGamesOwnMessage() {
        init("app1");
        MsgEnvelope sent = GameSdkManager.getInstance().sendMessage("hello");
        ShadowLooper.idleMainLooper();

        // The host acknowledges each type-0 message with that message's mid. The test expects this
        // to arrive as onMessage with result 0 and the same msgId, after the init success.
        assertEquals(List.of("success", "answer 0 " + sent.msgId), events);
    }

    @Test
    public void hostRefusingTheGameFailsTheInit() {
        init("other-game");

        // Only the failure callback is expected, with code 5: neither success nor not-cloud.
        assertEquals(List.of("failed 5"), events);
        assertFalse(GameSdkManager.getInstance().isCloudRuntime());
    }
}
