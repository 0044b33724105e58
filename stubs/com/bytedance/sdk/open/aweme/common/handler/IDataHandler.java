// Stand-in for the Douyin OpenSDK (not served by any registry): turns the extras of one kind of
// request or answer into its object and hands it on; true when it did.
package com.bytedance.sdk.open.aweme.common.handler;

import android.os.Bundle;

public interface IDataHandler {
    boolean handle(int type, Bundle bundle, IApiEventHandler eventHandler);
}
