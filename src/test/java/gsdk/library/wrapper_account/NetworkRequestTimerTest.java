/*
 * Checks that a connection task reports only one outcome. When the network callback comes first,
 * the timer finishing later is silent. When the timer finishes first, a network arriving later is
 * ignored.
 */
package gsdk.library.wrapper_account;

import static org.junit.Assert.assertEquals;

import android.net.Network;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequestTimerTest {
    @Test
    public void firstReportWinsAndTimeoutThenStaysSilent() {
        List<String> results = new ArrayList<>();
        // Records ok and whether a network came, so "true true" means success with a network and
        // "false false" means a timeout without one.
        NetworkResultListener listener = (ok, network) -> results.add(ok + " " + (network != null));
        ConnectionTask task = new ConnectionTask();
        TimeoutTimer timer = new TimeoutTimer(task, listener);
        task.setTimeoutTimer(timer);
        Network network = ShadowNetwork.newInstance(7);
        new NetworkAvailableCallback(task, listener).onAvailable(network);
        timer.onFinish();
        assertEquals(List.of("true true"), results);

        ConnectionTask late = new ConnectionTask();
        TimeoutTimer expired = new TimeoutTimer(late, listener);
        late.setTimeoutTimer(expired);
        expired.onFinish();
        new NetworkAvailableCallback(late, listener).onAvailable(network);
        assertEquals(List.of("true true", "false false"), results);
    }
}
