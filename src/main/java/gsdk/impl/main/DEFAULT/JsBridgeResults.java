/*
 * Builds the BridgeResult objects returned to JavaScript bridge callers. Each status has its own
 * static factory, and most of them go through buildResult, which maps an integer code to one
 * BridgeResult.Factory method with an empty JSONObject as data. Every public method and
 * buildResult first calls PatchProxy.proxy with changeQuickRedirect. When that call returns a
 * non-null PatchProxyResult, its result is returned instead of running the body. No instance state
 * exists, so the calls can be made in any order.
 */
package gsdk.impl.main.DEFAULT;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_jsbridge.BridgeResult;

import org.json.JSONObject;

public class JsBridgeResults {

    /**
     * Shared redirect that every method passes to PatchProxy.proxy, so a patch installed here can
     * replace any method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static BridgeResult buildResult(String message, int code) {
        // The code is boxed because PatchProxy.proxy takes its arguments as an Object array.
        Object[] objArr = {message, new Integer(code)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, redirect, true, "381a7738f8ca8057f7d8d1bd2cc6e77c");
        if (proxy != null) {
            return (BridgeResult) proxy.result;
        }
        BridgeResult result = null;
        // Codes map as -3 denied, -2 unavailable, -1 fail, 0 error and 1 success; for example,
        // fail("x") passes -1 and yields createFailResult("x", {}).
        switch (code) {
            case -3: {
                result = BridgeResult.Factory.createDeniedResult(message, new JSONObject());
            } break;
            case -2: {
                result = BridgeResult.Factory.createUnavailableResult(message, new JSONObject());
            } break;
            case -1: {
                result = BridgeResult.Factory.createFailResult(message, new JSONObject());
            } break;
            case 0: {
                result = BridgeResult.Factory.createErrorResult(message, new JSONObject());
            } break;
            case 1: {
                // The success factory takes data first and message second, the reverse of the
                // other four branches.
                result = BridgeResult.Factory.createSuccessResult(new JSONObject(), message);
            } break;
            // Any other code leaves result null, so callers get null rather than a result.
            default: {
            } break;
        }
        return result;
    }

    public static BridgeResult ofMessage(String message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, "324493f71c523ff46e5a30544f9e216b");
        if (proxy != null) {
            return (BridgeResult) proxy.result;
        }
        // ofMessage always builds an error result, not a success, because it passes code 0.
        return buildResult(message, 0);
    }

    public static BridgeResult defaultError() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "016f82f83b3c34ca22deed8465bff86c");
        if (proxy != null) {
            return (BridgeResult) proxy.result;
        }
        // Goes through ofMessage and then buildResult with code 0, so the result is an error with
        // message "error" and empty data.
        return ofMessage("error");
    }

    public static BridgeResult errorWithData(JSONObject data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, "1b17edf8a52ab87f40c86eda2d56d20b");
        if (proxy != null) {
            return (BridgeResult) proxy.result;
        }
        // Skips buildResult so the caller's data is kept instead of being replaced by an empty
        // JSONObject.
        return BridgeResult.Factory.createErrorResult("error", data);
    }

    public static BridgeResult contextNull() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "25301b222f142f0ff18af46211682318");
        if (proxy != null) {
            return (BridgeResult) proxy.result;
        }
        // Like defaultError, this is an error result, here with the message "Context is null".
        return ofMessage("Context is null");
    }

    public static BridgeResult successWithMessage(String message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, "585cc60b1748a87479ca0377bc8239c2");
        if (proxy != null) {
            return (BridgeResult) proxy.result;
        }
        return buildResult(message, 1);
    }

    public static BridgeResult success() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "32a31323c5516ecc13d67250895615bb");
        if (proxy != null) {
            return (BridgeResult) proxy.result;
        }
        return successWithMessage("success");
    }

    public static BridgeResult successWithData(JSONObject data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, "fae2e6c1dbd11c983489bc41323f8d28");
        if (proxy != null) {
            return (BridgeResult) proxy.result;
        }
        // Skips buildResult to keep the caller's data, with the fixed message "success".
        return BridgeResult.Factory.createSuccessResult(data, "success");
    }

    public static BridgeResult fail(String message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, "a20e30c28e4a075ea8e34fb74d409236");
        if (proxy != null) {
            return (BridgeResult) proxy.result;
        }
        return buildResult(message, -1);
    }

    public static BridgeResult noPrivilege() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "0772b2b9c0c4d60d96e3217a2b81a1d2");
        if (proxy != null) {
            return (BridgeResult) proxy.result;
        }
        // Produces a fail result, code -1, whose message is "noPrivilege"; it is not a denied
        // result, which uses code -3.
        return fail("noPrivilege");
    }

    public static BridgeResult unavailable(String message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, "ea317eb999466beddd9cb6204bd2e68b");
        if (proxy != null) {
            return (BridgeResult) proxy.result;
        }
        return buildResult(message, -2);
    }

    public static BridgeResult denied(String message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, "21eb5f137ef16bc2f00389327a6f9ffa");
        if (proxy != null) {
            return (BridgeResult) proxy.result;
        }
        return buildResult(message, -3);
    }

}
