// Stand-in for the JS bridge library's event sender (shaded into this package; not served): hands
// an event and its data to the page in the WebView.
package gsdk.library.wrapper_jsbridge;

import android.webkit.WebView;

import org.json.JSONObject;

public class bf {
    public static final bf b = new bf();

    public void a(String event, JSONObject data, WebView webView) {
        webView.evaluateJavascript("window.JSBridge && JSBridge.onEvent(" + JSONObject.quote(event) + ", " + data + ")", null);
    }
}
