// Stand-in for the vivo union SDK (phone maker's sign-in and billing SDK, not served).
// Status 0: already verified, 1: verified now, 2: not filled in, 3: unknown.
package com.vivo.unionsdk.open;

public interface FillRealNameCallback {
    void onRealNameStatus(int status);
}
