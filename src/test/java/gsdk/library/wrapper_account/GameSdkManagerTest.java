package gsdk.library.wrapper_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.util.Base64;

import com.bytedance.cloudplay.host.CloudHostService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameSdkManagerTest {

    private CloudHostService startHost() {
        Application app = RuntimeEnvironment.getApplication();
        CloudHostService host = Robolectric.setupService(CloudHostService.class);
        host.setHostedAppId("app1");
        ComponentName name = new ComponentName("com.example.cloudhost", CloudHostService.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
        shadowOf(app.getPackageManager()).addIntentFilterForService(name, new IntentFilter(CloudHostService.ACTION));
        shadowOf(app).setComponentNameAndServiceForBindService(name, host.onBind(null));
        return host;
    }

    private void init() {
        GameSdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "app1", "did1");
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loginAndConfigComeFromTheHost() {
        startHost().setAccount("1128", "code1");
        init();
        List<AuthResponse> logins = new ArrayList<>();
        GameSdkManager.getInstance().notifyGameStarted(logins::add);
        ShadowLooper.idleMainLooper();

        assertTrue(GameSdkManager.getInstance().isCloudRuntime());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                GameSdkManager.getInstance().getCloudConfig().getGameId());
        assertEquals("1128", logins.get(0).getAppId());
        assertEquals("code1", logins.get(0).getAuthCode());
    }

    @Test
    public void payIsNotPaidUnlessTheHostPays() throws Exception {
        CloudHostService host = startHost();
        init();
        String order = Base64.encodeToString("{\"out_order_no\":\"A1\"}".getBytes(), Base64.NO_WRAP);
        String json = new JSONObject().put("data", order).toString();
        List<Integer> codes = new ArrayList<>();
        PaymentListener listener = new PaymentListener() {
            public void onPayResult(int code, String msg, String payInfo) {
                codes.add(code);
            }

            public void onServiceStatus(String serviceName, int status, JSONObject logExtr) {
            }

            public void onAction(String action, Map<String, String> params) {
            }
        };
        GameSdkManager.getInstance().notifyPay(json, listener);
        host.setPaid(true);
        GameSdkManager.getInstance().notifyPay(json, listener);
        GameSdkManager.getInstance().notifyPay("{\"data\":\"\"}", listener);
        ShadowLooper.idleMainLooper();

        assertEquals(List.of(CloudHostService.PAY_NOT_PAID, CloudHostService.PAY_OK, CloudHostService.PAY_REFUSED), codes);
    }

    @Test
    public void outsideTheCloudNothingIsSent() {
        init();
        List<AuthResponse> logins = new ArrayList<>();
        GameSdkManager.getInstance().notifyGameStarted(logins::add);
        ShadowLooper.idleMainLooper();

        assertFalse(GameSdkManager.getInstance().isCloudRuntime());
        assertTrue(logins.isEmpty());
    }
}
