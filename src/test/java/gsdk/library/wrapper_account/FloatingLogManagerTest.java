package gsdk.library.wrapper_account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.cloudplay.bussiness.CryptUtils;
import com.bytedance.cloudplay.bussiness.debug.DebugActivity;
import com.bytedance.ttgame.wrapper_account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class FloatingLogManagerTest {

    @Test
    public void clickOnOverlayListsTheLogsDecrypted() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        FloatingLogManager manager = FloatingLogManager.getInstance(app);
        manager.showFloatView();
        manager.logSend(new BridgeMessage(2, CryptUtils.encrypt("{\"game\":\"g\"}")), true);

        long now = SystemClock.uptimeMillis();
        manager.floatView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        manager.floatView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent started = shadowOf(app).getNextStartedActivity();

        DebugActivity screen = Robolectric.buildActivity(DebugActivity.class, started).setup().get();
        ListView list = screen.findViewById(android.R.id.list);
        TextView data = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_data);
        assertEquals("{\"cmd\":\"2\",\"data\":\"{\\\"game\\\":\\\"g\\\"}\"}", data.getText().toString());
        manager.release();
    }
}
