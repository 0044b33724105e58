// Stand-in for the MSA SDK (the device's OAID service, not served): reports the device as
// supported and hands the listener the OAID the device holds (setOAID; none set: the all-zero id
// of a device whose id is turned off). The boolean InitSdk takes is not used here.
package com.bun.miitmdid.core;

import android.content.Context;
import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    private static volatile String oaid = "00000000-0000-0000-0000-000000000000";

    /** The OAID this device holds from now on. */
    public static void setOAID(String deviceOaid) {
        oaid = deviceOaid;
    }

    public static void InitSdk(Context context, boolean flag, IIdentifierListener listener) {
        listener.OnSupport(true, () -> oaid);
    }
}
