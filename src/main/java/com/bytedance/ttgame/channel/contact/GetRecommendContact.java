package com.bytedance.ttgame.channel.contact;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.gsdkserver.GsdkServer;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.contact.ContactUserResponse;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Recommends friends from the player's contacts: the game's players whose phone number is in the
 * contacts, other than the player. Without the contacts permission it fails with
 * ERROR_NO_PERMISSION.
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
        Set<String> phones = new HashSet<>();
        try (Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                phones.add(cursor.getString(0).replaceAll("[^0-9+]", ""));
            }
        }
        String self = ModuleManager.INSTANCE.getService(IAccountService.class).getSdkOpenId(activity);
        response.userIds = new ArrayList<>();
        for (GsdkServer.User user : GsdkServer.getInstance().usersWithPhones(phones)) {
            if (!user.userId.equals(self)) {
                response.userIds.add(user.userId);
            }
        }
        callback.onSuccess(response);
    }
}
