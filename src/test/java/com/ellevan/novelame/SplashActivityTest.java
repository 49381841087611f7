/*
 * Tests the splash screen's start-up request and where it sends the user. setUp starts a fresh
 * local server and fixes ANDROID_ID. Each test sets its answers and stored preferences, then
 * builds SplashActivity through openedMainPage, which waits until the main page is started and
 * returns its intent. The checks cover the url extra chosen from the app-info answer, the saved
 * preferences, the cached info used when the request fails, the toasts, the push-token upload and
 * the ad exposure report.
 */
package com.ellevan.novelame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.dravano.platform.sp.SpKeys;
import com.dravano.platform.sp.SpUtils;
import com.ellevan.novelame.ui.MainActivity;
import com.ellevan.novelame.ui.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Template for a successful app-info answer; %d fills is_load_ads, which is 0 in most tests
     * and 1 in the ad test.
     */
    private static final String APP_INFO = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"app_id\":\"102101\","
            + "\"jump_link\":\"https://books.example/home\",\"is_load_ads\":%d}}";
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "android-1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Fails if the ad container is missing, or if within five seconds the splash starts nothing or
     * starts something other than MainActivity.
     */
    private Intent openedMainPage() throws InterruptedException {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.splash_ad_container));
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent, because getNextStartedActivity
        // removes it from the shadow's list.
        TestSupport.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    @Test
    public void appInfoIsCachedAndOpensTheJumpLink() throws Exception {
        TestSupport.answers.put("/wap/service/app-info", String.format(APP_INFO, 0));
        Intent main = openedMainPage();
        // windowType=hideTitle is appended to the jump link as a query string, and the request
        // carries osType=1 and the app id as query parameters.
        assertEquals("https://books.example/home?windowType=hideTitle", main.getStringExtra("url"));
        assertEquals("/wap/service/app-info?osType=1&appId=102101",
                TestSupport.request("/wap/service/app-info").getPath());
        // The app id and the whole info are saved under preference keys; the network-failure test
        // fills the same initInfo key itself to act as an earlier run's cache.
        assertEquals("102101", SpUtils.get(SpKeys.appId()));
        assertTrue(SpUtils.get(SpKeys.initInfo()).contains("books.example"));

        // Without a jump link the default home opens.
        TestSupport.answers.put("/wap/service/app-info", "{\"code\":200,\"data\":{\"app_id\":\"102101\"}}");
        // A new SplashActivity is built against the same server with the replaced answer.
        assertEquals("https://www.app-home.example?windowType=hideTitle", openedMainPage().getStringExtra("url"));
    }

    @Test
    public void failedAnswerToastsItsMessageAndOpensTheDefaultHome() throws Exception {
        // A non-200 code shows the answer's msg as a toast and falls back to the default home url.
        TestSupport.answers.put("/wap/service/app-info", "{\"code\":500,\"msg\":\"closed for today\"}");
        Intent main = openedMainPage();
        assertEquals("https://www.app-home.example?windowType=hideTitle", main.getStringExtra("url"));
        assertEquals("closed for today", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkFailureToastsTheErrorTextAndOpensFromTheCache() throws Exception {
        // Only a cached jump link is stored. Shutting the server down makes the request fail, so
        // the page opens from this cache and the toast shows the connection error text.
        SpUtils.put(SpKeys.initInfo().set("{\"app_id\":\"102101\",\"jump_link\":\"https://cached.example\"}"));
        server.shutdown();
        Intent main = openedMainPage();
        assertEquals("https://cached.example?windowType=hideTitle", main.getStringExtra("url"));
        assertEquals("Connection failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushTokenIsUploadedOnlyWithEveryValueStored() throws Exception {
        TestSupport.answers.put("/wap/service/app-info", String.format(APP_INFO, 0));
        TestSupport.answers.put("/wap/user/login-aurora-token", "{\"code\":200,\"msg\":\"ok\"}");
        // pushCode 1 and a registration id are stored but there is no user token yet, so the first
        // start must send no upload.
        SpUtils.put(SpKeys.pushCode().set(1));
        SpUtils.put(SpKeys.registrationId().set("reg-1"));
        openedMainPage();
        assertNull(TestSupport.request("/wap/user/login-aurora-token"));

        // Once the token is added, the second start uploads; the body carries the registration id,
        // token, app id, device id and push_type 2.
        SpUtils.put(SpKeys.token().set("user-token"));
        openedMainPage();
        RecordedRequest upload = TestSupport.request("/wap/user/login-aurora-token");
        String body = upload.getBody().readUtf8();
        assertTrue(body, body.contains("\"aurora_token\":\"reg-1\"") && body.contains("\"token\":\"user-token\"")
                && body.contains("\"appId\":\"102101\"") && body.contains("\"device_id\":\"android-1\"")
                && body.contains("\"push_type\":2"));
        // After a successful upload the stored pushCode becomes 200; waiting covers the case where
        // that write lands after the request has been seen.
        TestSupport.waitFor(() -> SpUtils.get(SpKeys.pushCode()) == 200);
    }

    @Test
    public void splashAdIsShownAndReportedThenTheMainPageOpens() throws Exception {
        TestSupport.answers.put("/wap/service/app-info", String.format(APP_INFO, 1));
        TestSupport.answers.put("/advert/add-advert-exposure-record", "{\"code\":200}");
        // Both the answer and the stored flag ask for ads. The splash must report an exposure for
        // the placement and still open the main page.
        SpUtils.put(SpKeys.isLoadAds().set(1));
        Intent main = openedMainPage();
        RecordedRequest exposure = TestSupport.request("/advert/add-advert-exposure-record");
        assertTrue(exposure.getBody().readUtf8().contains("\"advertId\":\"YOUR_PLACEMENT_ID\""));
        assertTrue(main.getStringExtra("url").endsWith("windowType=hideTitle"));
    }
}
