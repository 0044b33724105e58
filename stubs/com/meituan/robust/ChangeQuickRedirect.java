// Stand-in for the Robust hot-patch library (not served): a patch installs one of these
// in a class's static changeQuickRedirect field to take over that class's methods.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodId, Object[] args);

    Object accessDispatch(String methodId, Object[] args);
}
