// Stand-in for the Douyin OpenSDK (not served by any registry): where and how a share request is
// sent to the Douyin app.
package com.bytedance.sdk.open.aweme.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public interface IShareApplier {
    String getPackageName();

    String getComponentClassName();

    void addIntentFlags(Context context, Intent intent);

    void fillBundle(Context context, Share.Request request, Bundle bundle);

    String getClientKey();
}
