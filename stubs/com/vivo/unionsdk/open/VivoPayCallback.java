// Stand-in for the vivo union SDK (phone maker's sign-in and billing SDK, not served).
// Result codes: 0 paid, -1 not paid (cancelled), -100 unknown.
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
