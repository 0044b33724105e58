/*
 * Checks that HttpRequest.Builder merges two parameter maps, with the cover map's value taking the
 * place of the source map's for the same key. It also checks that addLoginParams reads the
 * multi-login switch from the AccountSettings singleton.
 */
package gsdk.library.wrapper_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    @After
    public void reset() {
        // AccountSettings is a shared singleton, so the switch is turned back off after each test
        // for the tests that run later.
        AccountSettings.getInstance().setMultiLoginEnabled(false);
    }

    @Test
    public void coverWinsOverSourceAndMultiLoginFlagComesFromSettings() {
        Map<String, String> source = new HashMap<>();
        source.put("mobile", "1");
        source.put("type", "a");
        Map<String, String> cover = new HashMap<>();
        cover.put("type", "b");
        // A null value in the cover map is expected to leave code out of the request, so getParam
        // gives null.
        cover.put("code", null);
        AccountSettings.getInstance().setMultiLoginEnabled(true);
        HttpRequest request = new HttpRequest.Builder().setUrl("http://127.0.0.1/x")
                .mergeParams(source, cover).addLoginParams().buildPost();
        assertEquals(HttpRequest.METHOD_POST, request.method);
        assertEquals("b", request.getParam("type"));
        assertEquals("1", request.getParam("mobile"));
        assertEquals("1", request.getParam("multi_login"));
        assertNull(request.getParam("code"));
    }
}
