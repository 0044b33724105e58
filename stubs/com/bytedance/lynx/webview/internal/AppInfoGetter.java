// Stand-in for the TTWebView SDK (not served): asked by the kernel for the host app's identity.
package com.bytedance.lynx.webview.internal;

public interface AppInfoGetter {
    AppInfo getAppInfo();
}
