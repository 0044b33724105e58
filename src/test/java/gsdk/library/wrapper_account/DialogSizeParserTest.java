package gsdk.library.wrapper_account;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogSizeParserTest {
    @Test
    public void resizesOnlyForAPageCallWithWidthAndHeight() {
        List<String> sizes = new ArrayList<>();
        VerifyCallback callback = new VerifyCallback() {
            public void onDetail(int defval, String entries, String s1, String s2, String s3) {
            }

            public void onEnd() {
            }

            public void onMessage(int defval, String error) {
            }

            public void onSizeChanged(int w, int h) {
                sizes.add(w + "x" + h);
            }

            public void onStart() {
            }
        };
        DialogSizeParser parser = new DialogSizeParser();
        ApiCallback call = new ApiCallback();
        call.data = "{\"w\":300,\"h\":200}";
        parser.handleRequest(callback, call);
        call.data = "{\"w\":300}";
        parser.handleRequest(callback, call);
        assertEquals(List.of("300x200"), sizes);
        assertEquals(H5Bridge.EVENT_DIALOG_SIZE, parser.getBridgeName());
    }
}
