// Stand-in for the vivo union SDK (phone maker's sign-in and billing SDK, not served): the order
// query callback type; its callers only pass it along.
package com.vivo.unionsdk.cmd;

public interface QueryOrderCallback {
}
