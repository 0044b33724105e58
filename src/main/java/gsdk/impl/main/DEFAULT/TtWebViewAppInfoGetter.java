package gsdk.impl.main.DEFAULT;

import com.bytedance.lynx.webview.internal.AppInfoGetter;

/**
 * What TtWebViewManager gives TTWebSdk to ask for the app's identity.
 */
public interface TtWebViewAppInfoGetter extends AppInfoGetter {
}
