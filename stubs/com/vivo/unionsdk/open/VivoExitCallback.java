// Stand-in for the vivo union SDK (phone maker's sign-in and billing SDK, not served).
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
