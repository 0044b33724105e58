/*
 * Base activity for authorizing in a WebView. onCreate builds the layout and passes the launching
 * intent to handleIntent with itself as the handler, and onReq then loads the authorization page.
 * A redirect to the redirect URI, a missing network and a back press at the first page each end in
 * answer, which hands the result to sendInnerResponse and finishes. Subclasses supply the host,
 * path, domain, header, message texts and the transport for requests and results.
 */
package gsdk.library.wrapper_account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.bytedance.sdk.account.common.api.BDApiEventHandler;
import com.bytedance.sdk.account.common.model.BaseReq;

/**
 * Authorization through the platform's OAuth web page. The request comes in through handleIntent;
 * the page's redirect to the redirect URI becomes an AuthCallback2 that goes back to the caller
 * through sendInnerResponse. The system property "web_auth." + getHost() (a setting) points the
 * page's host at another base URL, such as a stand-in on 127.0.0.1.
 */
public abstract class WebAuthorizeBaseActivity extends Activity implements BDApiEventHandler {
    /**
     * Error codes this class produces itself; a code from the page's error_code is passed on as
     * parsed.
     */
    static final int ERROR_CANCEL = -2;
    static final int ERROR_NO_NETWORK = -3;

    private Authorization.AuthRequest request;
    private String redirectUri;
    private WebView webView;

    public abstract boolean isNetworkAvailable();

    public abstract boolean handleIntent(Intent intent, BDApiEventHandler eventHandler);

    public abstract void sendInnerResponse(AuthRequest.AuthListener listener, AuthCallback2 callback);

    public abstract String getHost();

    public abstract String getAuthPath();

    public abstract String getDomain();

    public abstract View getHeaderView(ViewGroup root);

    public abstract String errorCode2Message(int errorCode);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View header = getHeaderView(root);
        if (header != null) {
            root.addView(header);
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return onRedirect(url);
            }
        });
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // onReq uses webView, so the WebView must exist before the intent is handled.
        handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        request = (Authorization.AuthRequest) req;
        if (!isNetworkAvailable()) {
            answer(error(ERROR_NO_NETWORK));
            return;
        }
        redirectUri = TextUtils.isEmpty(request.redirectUri) ? "https://" + getDomain() + "/oauth/authorize/callback/" : request.redirectUri;
        Uri.Builder page = Uri.parse(System.getProperty("web_auth." + getHost(), "https://" + getHost())).buildUpon()
                .path(getAuthPath())
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("redirect_uri", redirectUri);
        String[][] params = {{"client_key", request.clientKey}, {"scope", request.scope}, {"optionalScope0", request.optionalScope0},
                {"optionalScope1", request.optionalScope1}, {"state", request.state}};
        for (String[] param : params) {
            // Null or empty values are left out, so a request without optionalScope1 sends no
            // optionalScope1 parameter at all.
            if (!TextUtils.isEmpty(param[1])) {
                page.appendQueryParameter(param[0], param[1]);
            }
        }
        webView.loadUrl(page.build().toString());
    }

    @Override
    public void onErrorIntent(Intent intent) {
        finish();
    }

    /**
     * The page answers on the redirect URI with code, state and scopes, or with error_code.
     */
    private boolean onRedirect(String url) {
        // Before onReq has set redirectUri, and for any URL that does not start with it, the
        // WebView loads the page normally.
        if (redirectUri == null || !url.startsWith(redirectUri)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String errorCode = uri.getQueryParameter("error_code");
        // error_code=-1 gives errorCode -1 with its message, and no code or scopes are read. A
        // non-numeric error_code throws NumberFormatException.
        AuthCallback2 callback = errorCode != null ? error(Integer.parseInt(errorCode)) : new AuthCallback2();
        if (errorCode == null) {
            callback.authCode = uri.getQueryParameter("code");
            callback.grantedPermissions = uri.getQueryParameter("scopes");
        }
        // Taken from the redirect in both cases, replacing the request's state that error copied.
        callback.state = uri.getQueryParameter("state");
        answer(callback);
        return true;
    }

    private AuthCallback2 error(int errorCode) {
        AuthCallback2 callback = new AuthCallback2();
        callback.errorCode = errorCode;
        callback.errorMsg = errorCode2Message(errorCode);
        callback.state = request != null ? request.state : null;
        return callback;
    }

    private void answer(AuthCallback2 callback) {
        sendInnerResponse(request, callback);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history; only at the first page does it cancel with
        // ERROR_CANCEL.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        answer(error(ERROR_CANCEL));
    }
}
