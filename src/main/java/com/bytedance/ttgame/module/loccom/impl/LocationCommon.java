/*
 * Builds a latitude/longitude JSON object from the network provider's last known fix and sends it
 * through SdkCoreData. Each guard returns early, so a missing permission, service or fix sends
 * nothing.
 */
package com.bytedance.ttgame.module.loccom.impl;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the device's last known coarse location, as the event "gsdk_location", when the game
 * holds the location permission; otherwise nothing is sent.
 */
public class LocationCommon {
    public static void reportLocation(Application application) {
        // Only the coarse permission is checked, and the network provider is the only one read
        // below.
        if (application.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager lm = (LocationManager) application.getSystemService(Application.LOCATION_SERVICE);
        // Returns a cached fix without requesting a new one, so the fix may be stale, or null on a
        // device that has not located recently.
        Location location = lm == null ? null : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("latitude", location.getLatitude());
            params.put("longitude", location.getLongitude());
        } catch (JSONException e) {
            // JSONObject.put throws here only for a non-finite double; the event is then dropped.
            return;
        }
        SdkCoreData.getInstance().sendLog("gsdk_location", params);
    }
}
