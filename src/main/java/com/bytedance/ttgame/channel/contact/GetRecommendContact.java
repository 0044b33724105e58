package com.bytedance.ttgame.channel.contact;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.contact.ContactUserResponse;

/**
 * Recommends friends from the player's contacts. Without the contacts permission it fails with
 * ERROR_NO_PERMISSION; the recommendation itself needs the friend server, which this build has
 * not, so it fails with ERROR_NO_SERVICE.
 */
public class GetRecommendContact {
    public static final int ERROR_NO_PERMISSION = -170001;
    public static final int ERROR_NO_SERVICE = -170002;

    public void recommendContact(Activity activity, IAccountCallback<ContactUserResponse> callback) {
        ContactUserResponse response = new ContactUserResponse();
        if (activity.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            response.gsdkError = new GSDKError(ERROR_NO_PERMISSION, "no permission to read contacts");
        } else {
            response.gsdkError = new GSDKError(ERROR_NO_SERVICE, "no friend recommendation service");
        }
        callback.onFailed(response);
    }
}
