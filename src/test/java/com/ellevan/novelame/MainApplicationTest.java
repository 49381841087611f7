/*
 * Checks what the application leaves in place after start-up under Robolectric, and how it reports
 * the device ids to the backend. The first test reads that state: both ids set, the same id
 * returned by BaseApplication, a callback for each router path and a reward-video manager that can
 * load. The second starts a local server through TestSupport and calls reportDeviceIds directly.
 */
package com.ellevan.novelame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.anythink.core.api.AdError;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.config.DeviceConfig;
import com.dravano.platform.router.Router;
import com.ellevan.novelame.advertisement.RewardVideoManager;
import com.ellevan.novelame.advertisement.VideoLoadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startSetsTheIdsRegistersTheRoutesAndStartsTheAdSdk() throws Exception {
        // Both ids must be non-empty once start-up has run, and getAfid must return the same value
        // that DeviceConfig holds.
        assertFalse(DeviceConfig.kochavaId.isEmpty());
        assertFalse(DeviceConfig.appsFlyerUid.isEmpty());
        assertEquals(DeviceConfig.appsFlyerUid, BaseApplication.getAfid());
        // Every path that RoutesTest invokes must have a callback; the path doubles as the
        // assertion message, so a missing one is named.
        for (String path : new String[]{"/share", "/login", "/pay", "/consume", "/queryGoods", "/queryOrder",
                "/querySubscribeOrder", "/queryAFID", "/getThirdInfo", "/adsInitVideo", "/adsShowVideo"}) {
            assertNotNull(path, Router.routeJson.getCallback(path));
        }
        boolean[] loaded = new boolean[1];
        RewardVideoManager.getInstance().loadAd(RuntimeEnvironment.getApplication(), "start-check", new VideoLoadListener() {
            @Override
            public void onLoadFailed(String errorInfo) {
            }

            @Override
            public void onLoaded() {
                loaded[0] = true;
            }
        });
        TestSupport.waitFor(() -> loaded[0]);
        // The extra 200 ms lets pending work after the load settle before the ad id is checked to
        // still be null.
        Thread.sleep(200);
        assertNull(DeviceConfig.adId);
    }

    @Test
    public void deviceIdsAreReportedOnlyWhenBothAreKnown() throws Exception {
        MockWebServer server = TestSupport.backend();
        TestSupport.answers.put("/wap/kochava/reg-ko", "{\"code\":200}");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "android-1");
        MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();

        // With an empty first id nothing is sent, so request() waits its two seconds and returns
        // null.
        application.reportDeviceIds("", "kochava-1");
        assertNull(TestSupport.request("/wap/kochava/reg-ko"));

        // With both ids present one request goes out, and its JSON body adds the app id and the
        // ANDROID_ID put into secure settings above.
        application.reportDeviceIds("ad-1", "kochava-1");
        String body = TestSupport.request("/wap/kochava/reg-ko").getBody().readUtf8();
        assertEquals("{\"appId\":\"102101\",\"kochavaAdid\":\"ad-1\",\"kochavaId\":\"kochava-1\","
                + "\"deviceId\":\"android-1\"}", body);
        server.shutdown();
    }
}
