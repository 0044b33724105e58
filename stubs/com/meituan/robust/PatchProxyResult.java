// Stand-in for the Robust hot-patch library (not served): what a patched method returned.
package com.meituan.robust;

public class PatchProxyResult {
    public Object result;
}
