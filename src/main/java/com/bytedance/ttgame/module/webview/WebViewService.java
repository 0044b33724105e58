/*
 * Holds the logged-in user and a weak reference to the on-screen WebView, and reports whether an
 * activity's window has a display cutout. setWebView swaps in a whole new reference, so one
 * obtained earlier keeps pointing at the WebView of its time.
 */
package com.bytedance.ttgame.module.webview;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;
import android.webkit.WebView;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import java.lang.ref.WeakReference;

public class WebViewService implements IWebViewService {
    /**
     * Starts as an empty reference, so getWeakRefWebView never returns null.
     */
    private volatile WeakReference<WebView> webView = new WeakReference<>(null);
    private volatile int userType;
    private volatile String userId;

    /** The user the SDK's pages act for. */
    @Override
    public void setUserInfoContext(int userType, String userId) {
        this.userType = userType;
        this.userId = userId;
    }

    /** The WebView of the SDK page on screen; held weakly so the page can go. */
    public void setWebView(WebView webView) {
        this.webView = new WeakReference<>(webView);
    }

    @Override
    public WeakReference<WebView> getWeakRefWebView() {
        return webView;
    }

    @Override
    public int isConcaveDevice(Activity activity) {
        // Cutouts are reported only from API level P; older versions count as 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // Insets are null while the decor view is not attached, which also gives 0.
        return insets != null && insets.getDisplayCutout() != null ? 1 : 0;
    }
}
