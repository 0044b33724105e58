/*
 * Robolectric tests that run the Xigua authorization flow from start to end. Each test calls
 * authorize and then acts as the system: openNext starts whichever screen the code last asked for,
 * and browse acts as the browser by fetching the WebView's URL from a local OAuth server and
 * passing the server's redirect back to the WebView's client. The callback writes each answer to a
 * shared list, and every test reads the first entry. setUp points the web-auth host at the server
 * and registers a client key; tearDown undoes both. Steps must run in order: authorize, open the
 * web page, browse, open the answering screen, then read the results.
 */
package com.bytedance.sdk.open.ixigua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bytedance.ttgame.wrapper_account.R;
import com.ixigua.openapi.OAuthConnectServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XgAuthTest {
    /**
     * Success and error states go into this list in the order they arrive. Each test casts
     * results.get(0) to the type it expects, so a wrong outcome fails with ClassCastException, and
     * no answer at all fails with IndexOutOfBoundsException.
     */
    private final List<Object> results = new ArrayList<>();
    private final XgAuthorizeCallback callback = new XgAuthorizeCallback() {
        @Override
        public void onSuccess(AuthorizeSuccessState state) {
            results.add(state);
        }

        @Override
        public void onFail(AuthorizeErrorState state) {
            results.add(state);
        }
    };
    private OAuthConnectServer server;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        server = new OAuthConnectServer();
        // Maps the web-auth host to the local server's base URL. tearDown clears this property so
        // it does not carry over into other test classes.
        System.setProperty("web_auth.open-api.ixigua.com", server.baseUrl());
        // Only "game-key" is registered on the server. errorAnswerReachesOnFail depends on
        // "unknown-key" not being registered.
        OAuthConnectServer.registerClient("game-key");
        XgAuthService.INSTANCE.init(new XgAuthServiceConfig("game-key"));
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("web_auth.open-api.ixigua.com");
    }

    /** Plays the system: opens the screen that the last startActivity asked for. */
    private Activity openNext() throws Exception {
        // Removes and returns the oldest started intent that has not been read yet. If nothing was
        // started it returns null, and the next line then throws NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The screen class is loaded by name from the intent's component, so it must be on the
        // test classpath.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Plays the browser: fetches the page the WebView loads and gives its redirect to the WebView's client. */
    private void browse(Activity page) throws Exception {
        // Expects the first child of the content view to be a ViewGroup whose last child is the
        // WebView. If the layout changes, these casts break.
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        WebView webView = (WebView) root.getChildAt(root.getChildCount() - 1);
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the server's Location header can be read. Otherwise the
        // connection would load the target page.
        connection.setInstanceFollowRedirects(false);
        // Passing the redirect URL to shouldOverrideUrlLoading is what a real WebView does when
        // the page navigates. This is how the server's answer reaches the SDK.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, connection.getHeaderField("Location"));
    }

    @Test
    public void webAuthorizeAnswersWithAuthCode() throws Exception {
        // The state "s1" must come back unchanged in the success state.
        XgAuthService.INSTANCE.authorize(game, new XgAuthRequest().addState("s1"), callback);
        // The first openNext opens the web page and browse delivers the redirect. The second
        // openNext opens the screen that hands the answer back, and the callback has fired by the
        // time the results are read.
        browse(openNext());
        openNext();
        AuthorizeSuccessState state = (AuthorizeSuccessState) results.get(0);
        assertNotNull(state.getAuthCode());
        assertEquals("s1", state.getState());
        // No permission is asked for in the request, yet "user_info" is expected as granted.
        assertEquals("user_info", state.getGrantedPermission());
        assertEquals(XgAuthRequestKt.H5, state.getAuthMethod());
    }

    @Test
    public void errorAnswerReachesOnFail() throws Exception {
        // Calling init again on the singleton replaces the config from setUp with a key the server
        // does not know.
        XgAuthService.INSTANCE.init(new XgAuthServiceConfig("unknown-key"));
        XgAuthService.INSTANCE.authorize(game, new XgAuthRequest(), callback);
        browse(openNext());
        openNext();
        AuthorizeErrorState state = (AuthorizeErrorState) results.get(0);
        assertEquals(OAuthConnectServer.ERROR_UNKNOWN_CLIENT, state.getPlatformErrorCode());
        // An error from the server is reported as a failure, not as a cancel.
        assertFalse(state.isCancel());
    }

    @Test
    public void backOnWebPageCancels() throws Exception {
        XgAuthService.INSTANCE.authorize(game, new XgAuthRequest(), callback);
        // Back is clicked on the web page before any page is fetched. The next screen then reports
        // a cancel.
        openNext().findViewById(R.id.iv_back).performClick();
        openNext();
        assertTrue(((AuthorizeErrorState) results.get(0)).isCancel());
    }

    @Test
    public void webPageWithoutNetworkAnswersError() throws Exception {
        // Setting a null active network means no connection. No browse step is needed, and the
        // test expects platform error code -3.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        XgAuthService.INSTANCE.authorize(game, new XgAuthRequest(), callback);
        openNext();
        openNext();
        assertEquals(-3, ((AuthorizeErrorState) results.get(0)).getPlatformErrorCode());
    }

    @Test
    public void nativeAuthorizeAnswersWithAuthCode() throws Exception {
        XgAuthApi api = XgAuthOpenFactory.INSTANCE.createXgAuthApi(game);
        // A stand-in app cannot carry the Xigua signing key, so XgAuth never picks it; here XgAuth
        // only keeps the callback and the native request is sent directly.
        XgAuth.INSTANCE.authorize(api, null, callback);
        // authorizeNative returns true once the request is sent. Two screens then open in turn
        // before the callback that XgAuth kept receives the code with state "s2".
        assertTrue(api.authorizeNative(new XgAuthRequest().addState("s2")));
        openNext();
        openNext();
        AuthorizeSuccessState state = (AuthorizeSuccessState) results.get(0);
        assertNotNull(state.getAuthCode());
        assertEquals("s2", state.getState());
    }

    @Test
    public void newerXgAppIsSupportedButNeedsItsSignature() {
        // Describes an installed app with an exported login screen that declares platform SDK
        // version 2 in its metadata.
        ActivityInfo screen = new ActivityInfo();
        screen.packageName = "com.ss.android.article.video";
        screen.name = "com.ss.android.account.v2.view.XGAuthLoginActivity";
        screen.exported = true;
        screen.metaData = new Bundle();
        screen.metaData.putInt("BD_PLATFORM_SDK_VERSION", 2);
        PackageInfo app = new PackageInfo();
        app.packageName = screen.packageName;
        app.activities = new ActivityInfo[]{screen};
        // The package is signed with an arbitrary signature, not the signing key the SDK checks.
        app.signatures = new Signature[]{new Signature("0102")};
        shadowOf(game.getPackageManager()).installPackage(app);
        XgAuthApi api = XgAuthOpenFactory.INSTANCE.createXgAuthApi(game);
        // A declared version of 2 is enough for a required version of 1.
        assertTrue(api.isAppSupportXgApi(1));
        // Authorization is still refused because the signature does not match.
        assertFalse(api.isAppSupportAuthorization());
    }
}
