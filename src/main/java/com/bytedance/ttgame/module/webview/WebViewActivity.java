package com.bytedance.ttgame.module.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.webview.api.IWebViewService;

/**
 * The SDK's own page: one WebView showing the URL it was started with. While it is in front,
 * WebViewService holds its WebView, so the bridge modules' events reach the page.
 */
public class WebViewActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getDataString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        service().setWebView(webView);
    }

    @Override
    protected void onPause() {
        service().setWebView(null);
        super.onPause();
    }

    private static WebViewService service() {
        return (WebViewService) ModuleManager.INSTANCE.getService(IWebViewService.class);
    }
}
