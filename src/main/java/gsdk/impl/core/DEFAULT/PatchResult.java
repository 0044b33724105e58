/*
 * Holds a success flag, a message and a map of string extras, all set once at creation and exposed
 * only through getters. The constructor is private, so create is the only way to build one.
 * getExtras returns the stored map itself.
 */
package gsdk.impl.core.DEFAULT;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class PatchResult {
    /**
     * Static redirect that create passes to PatchProxy.proxy on every call.
     */
    static public ChangeQuickRedirect redirect;

    private boolean success;
    private String message;
    private HashMap<String, String> extras;


    private PatchResult(boolean success, String message, HashMap<String, String> extras) {
        this.success = success;
        this.message = message;
        this.extras = extras;
    }

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    static public PatchResult create(boolean success, String message, HashMap<String, String> extras) {

        // The boolean is boxed into the argument array as a Byte, 1 for true and 0 for false. A
        // non-null proxy result ends creation, and its payload is returned instead of a new
        // instance.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), message, extras}, null, redirect, true, "defbf742c03bbbf8a33b9b861700431e");
        if (patchProxyResult != null) {
            return (PatchResult) patchProxyResult.result;
        }
        return new PatchResult(success, message, extras);
    }
}
