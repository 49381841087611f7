// Stand-in for the Kochava tracker SDK, which no registry serves: it starts, makes a device id
// once per install (kept in the app's preferences) and reports that init completed.
package com.kochava.tracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.kochava.tracker.init.CompletedInitListener;
import com.kochava.tracker.init.InitApi;

import java.util.UUID;

public class Tracker {
    private static final Tracker INSTANCE = new Tracker();
    private String deviceId = "";
    private String appGuid;

    public static Tracker getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the tracker for the app's GUID.
     */
    public synchronized void startWithAppGuid(Context context, String appGuid) {
        this.appGuid = appGuid;
        SharedPreferences sp = context.getSharedPreferences("kochava_tracker", Context.MODE_PRIVATE);
        deviceId = sp.getString("device_id", null);
        if (deviceId == null) {
            deviceId = "KA" + UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_id", deviceId).apply();
        }
    }

    public synchronized String getDeviceId() {
        return deviceId;
    }

    /**
     * Hands the init result to the listener on the main looper.
     */
    public void setCompletedInitListener(CompletedInitListener listener) {
        String result = "{\"app_guid\":\"" + appGuid + "\",\"kochava_device_id\":\"" + getDeviceId() + "\"}";
        new Handler(Looper.getMainLooper()).post(() -> listener.onCompletedInit(new InitApi(result)));
    }
}
