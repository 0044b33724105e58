package gsdk.library.wrapper_account;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbstractListTaskTest {
    @Test
    public void routesByFlagAndStopsAfterFinish() {
        List<String> calls = new ArrayList<>();
        CacheBinder task = new CacheBinder() {
            @Override
            public void onSuccess(VerifyResultModel result) {
                calls.add("ok");
            }

            @Override
            public void onFailure(VerifyResultModel result, int errorCode) {
                calls.add("fail " + errorCode);
            }
        };
        task.setListener(new StartableStep() {
            @Override
            public void start() {
            }

            @Override
            public void complete() {
                calls.add("complete");
            }
        });
        VerifyResultModel failed = new VerifyResultModel(false, 0);
        failed.errorCode = 1011;
        task.dispatch(failed);
        task.dispatch(new VerifyResultModel(true, 0));
        task.finish();
        task.dispatch(new VerifyResultModel(true, 0));
        assertEquals(List.of("fail 1011", "ok", "complete"), calls);
    }
}
