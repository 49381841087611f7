// Stand-in for the TopOn (AnyThink) ad SDK, which no registry serves: a plain replacement that
// lets the app's ad code run. It serves no real ads.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ATSDK {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean initialized;

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static String getSDKVersionName() {
        return "stand-in";
    }

    public static void integrationChecking(Context context) {
    }

    public static void init(Context context, String appId, String appKey) {
        initialized = true;
    }

    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        MAIN.post(() -> callback.deviceInfo("{\"stand_in\":true}"));
    }

    /**
     * Runs an ad callback on the main looper.
     */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /**
     * Why a load for this placement cannot be filled, or null when it can.
     */
    public static AdError checkLoad(String placementId) {
        if (!initialized) {
            return new AdError("2001", "SDK not initialized");
        }
        if (placementId == null || placementId.isEmpty()) {
            return new AdError("3001", "placement id is empty");
        }
        return null;
    }
}
