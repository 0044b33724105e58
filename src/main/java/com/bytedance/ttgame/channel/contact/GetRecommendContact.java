/*
 * Reads phone numbers from the device contacts on the calling thread. On a new thread, it posts
 * them comma-joined to the account server and removes the player's own open id from the returned
 * ids. It then delivers the result on the UI thread. One response object carries either the
 * collected ids or a GSDKError, so the callback inspects the same instance in both outcomes.
 */
package com.bytedance.ttgame.channel.contact;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.commondep.HttpUtilKt;
import com.bytedance.ttgame.channel.commondep.MiscUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.account.AccountService;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.contact.ContactUserResponse;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Recommends friends from the player's contacts: the game's players whose phone number is in the
 * contacts, other than the player, as the account server finds them. Without the contacts permission
 * it fails with ERROR_NO_PERMISSION; when the server refuses with AccountService.CODE_SERVER and the
 * server's code; without the server's answer with AccountService.CODE_NETWORK.
 */
public class GetRecommendContact {
    public static final int ERROR_NO_PERMISSION = -170001;

    public void recommendContact(Activity activity, IAccountCallback<ContactUserResponse> callback) {
        ContactUserResponse response = new ContactUserResponse();
        if (activity.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            response.gsdkError = new GSDKError(ERROR_NO_PERMISSION, "no permission to read contacts");
            callback.onFailed(response);
            return;
        }
        // The set drops a number that is listed under several contacts, so each is sent once.
        Set<String> phones = new HashSet<>();
        try (Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
            // try-with-resources skips close for a null cursor, and the loop then leaves the set
            // empty; an empty set is still posted, as an empty string.
            while (cursor != null && cursor.moveToNext()) {
                // Keeps only digits and '+', so "(010) 1234-5678" becomes "01012345678".
                phones.add(cursor.getString(0).replaceAll("[^0-9+]", ""));
            }
        }
        // The player's own id is read before the request, and the loop below uses it to drop the
        // player from the server's list.
        String self = ModuleManager.INSTANCE.getService(IAccountService.class).getSdkOpenId(activity);
        response.userIds = new ArrayList<>();
        new Thread(() -> {
            try {
                JSONObject body = new JSONObject(HttpUtilKt.postSync(activity, MiscUtilKt.getServerUrl() + "/gsdk/account/contacts",
                        Collections.singletonMap("phones", String.join(",", phones))).body().string());
                // A body without "data" counts as a refusal; the server's code and message travel
                // in the error.
                if (!body.has("data")) {
                    response.gsdkError = new GSDKError(AccountService.CODE_SERVER, "server refused", body.optInt("code"), body.optString("message"), null);
                    activity.runOnUiThread(() -> callback.onFailed(response));
                    return;
                }
                JSONArray ids = body.getJSONObject("data").getJSONArray("userIds");
                for (int i = 0; i < ids.length(); i++) {
                    if (!ids.getString(i).equals(self)) {
                        response.userIds.add(ids.getString(i));
                    }
                }
                // Each callback is posted to the UI thread, since the request runs on a background
                // thread.
                activity.runOnUiThread(() -> callback.onSuccess(response));
            } catch (Exception e) {
                // Any exception from the request, reading the body or parsing the JSON is reported
                // as a network error with the exception text.
                response.gsdkError = new GSDKError(AccountService.CODE_NETWORK, "network error", 0, e.toString(), null);
                activity.runOnUiThread(() -> callback.onFailed(response));
            }
        }).start();
    }
}
