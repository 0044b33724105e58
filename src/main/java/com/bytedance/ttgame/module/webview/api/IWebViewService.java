package com.bytedance.ttgame.module.webview.api;

import android.app.Activity;
import android.webkit.WebView;
import java.lang.ref.WeakReference;

/**
 * The SDK's WebView pages: who is logged in for them, the WebView on screen, and the screen shape.
 */
public interface IWebViewService {
    void setUserInfoContext(int userType, String userId);

    WeakReference<WebView> getWeakRefWebView();

    /** 1 when the activity's screen has a notch or cut-out, else 0. */
    int isConcaveDevice(Activity activity);
}
