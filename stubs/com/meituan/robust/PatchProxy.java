// Stand-in for the Robust hot-patch library (not served): every instrumented method asks
// here first; null means that no patch handles the call and the original body runs.
package com.meituan.robust;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object self, ChangeQuickRedirect redirect, boolean isStatic, String id) {
        if (redirect == null || !redirect.isSupport(id, args)) {
            return null;
        }
        PatchProxyResult result = new PatchProxyResult();
        result.result = redirect.accessDispatch(id, args);
        return result;
    }
}
