/*
 * Implements AuthApi by forwarding each check and action to an OpenAuthHandler, bound to a fixed
 * host package and, where needed, the authorize or entry activity name. Each method first asks
 * PatchProxy.proxy, and a non-null result is returned in place of the handler's answer. authorize
 * chains the calls, so the handler is asked to send the request only after the version and
 * signature checks pass.
 */
package gsdk.library.wrapper_account;

import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.account.common.api.BDApiEventHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BdOpenAuthApi implements AuthApi {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final String appKey = "AE218A524FF08499038260E011120666";
    static final String HOST_PACKAGE = "com.ss.android.ugc.live";
    static final String AUTHORIZE_ACTIVITY = "bdopen.BdAuthorizeActivity";
    static final String ENTRY_ACTIVITY = "bdopen.BdEntryActivity";
    static final int AUTHORIZE_REQUEST = 1;
    private Context context;
    /**
     * Set once in the constructor and used by every unpatched call, so a null handler makes each
     * method throw NullPointerException unless PatchProxy returns a result.
     */
    private OpenAuthHandler launcher;

    BdOpenAuthApi(Context ctx, OpenAuthHandler l) {
        this.context = ctx;
        this.launcher = l;
    }

    @Override
    public boolean handleResponse(Intent data, BDApiEventHandler eventHandler) {
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{data, eventHandler}, this, changeQuickRedirect, false, "814362aed98fe9423a3429f9891add02");
        return result_ != null ? (Boolean) result_.result : this.launcher.handleIntent(data, eventHandler);
    }

    @Override
    public boolean isInstalled() {
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "f222c49722afd95505699f43a2a72af0");
        // Only the host package is checked here; no activity or version is involved.
        return result_ != null ? (Boolean) result_.result : this.launcher.isAppInstalled(HOST_PACKAGE);
    }

    @Override
    public boolean supportsVersion(int version) {
        // The int is boxed into the argument array because PatchProxy.proxy takes an Object[].
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{new Integer(version)}, this, changeQuickRedirect, false, "6fd5e7472be7e169235387c9e0cd291d");
        return result_ != null ? (Boolean) result_.result : this.launcher.isVersionSupported(HOST_PACKAGE, AUTHORIZE_ACTIVITY, version);
    }

    @Override
    public boolean isAppAvailable() {
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "cc8cac7523fc5af1b18bde8984394175");
        // Availability here is the handler's isLoggedIn answer for the host package, not merely
        // whether it is installed.
        return result_ != null ? (Boolean) result_.result : this.launcher.isLoggedIn(HOST_PACKAGE);
    }

    public boolean authorizeWithRequest(Authorization.AuthRequest authorizeRequest) {
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{authorizeRequest}, this, changeQuickRedirect, false, "8c341fcb86b4ce7a9b4540c168ec2147");
        // Sends the request through the handler's shareContent with the entry and authorize
        // activity names, and returns the handler's boolean.
        return result_ != null ? (Boolean) result_.result : this.launcher.shareContent(ENTRY_ACTIVITY, HOST_PACKAGE, AUTHORIZE_ACTIVITY, authorizeRequest);
    }

    @Override
    public int getVersion() {
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "ba8cc999d54dea43b5466eb2d5e53862");
        // The version is whatever the handler's resolveErrorCode returns for the host package and
        // authorize activity.
        return result_ != null ? (Integer) result_.result : this.launcher.resolveErrorCode(HOST_PACKAGE, AUTHORIZE_ACTIVITY);
    }

    @Override
    public boolean isSignatureValid() {
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "36e366dfc0d6ebc8ae94154b9b09330c");
        // Signature validity is the handler's handleUrl result for the host package and appKey.
        return result_ != null ? (Boolean) result_.result : this.launcher.handleUrl(HOST_PACKAGE, appKey);
    }

    @Override
    public boolean authorize(AuthRequest.AuthListener authListener) {
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{authListener}, this, changeQuickRedirect, false, "2d03c08e405600e51e215ef44bee9ca6");
        // Steps run in order: version 1 support, then signature, then the request. The first false
        // skips the rest. The listener is passed on as the request, so it must also be an
        // Authorization.AuthRequest or the cast throws ClassCastException.
        return result_ != null ? (Boolean) result_.result : this.supportsVersion(1) && this.isSignatureValid() && this.authorizeWithRequest((Authorization.AuthRequest) authListener);
    }
}
