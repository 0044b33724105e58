// Stand-in for the vivo union SDK (phone maker's sign-in and billing SDK, not served): receives
// the paid orders whose completion was never reported (OrderResultInfo entries).
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List<Object> orderResultInfos);
}
