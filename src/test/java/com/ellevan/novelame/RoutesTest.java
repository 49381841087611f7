/*
 * Drives Router paths through Router.invoke from a TestActivity host and checks the JSON each
 * route answers. setUp initialises DataManager before the host activity is built. invoke collects
 * answers through a ResultCallback and waits on the main looper for the first one. Pay routes are
 * expected to report billing as unavailable, id routes echo DeviceConfig values, and the ad routes
 * load, show once and then refuse.
 */
package com.ellevan.novelame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import com.dravano.platform.config.DeviceConfig;
import com.dravano.platform.router.ResultCallback;
import com.dravano.platform.router.Router;
import com.ellevan.novelame.manager.DataManager;
import com.ellevan.novelame.ui.TestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoutesTest {
    private Activity host;

    @Before
    public void setUp() {
        DataManager.getInstance().init();
        host = Robolectric.buildActivity(TestActivity.class).setup().get();
    }

    /**
     * Returns only the first answer, so later answers from the same route are ignored; if the
     * route never answers, waitFor throws after five seconds.
     */
    private String invoke(String url) throws InterruptedException {
        List<String> answers = new ArrayList<>();
        Router.invoke(host, url, new ResultCallback() {
            @Override
            public void onResult(com.dravano.platform.jsondata.Result result) {
                answers.add(result.toJsonStr());
            }
        });
        TestSupport.waitFor(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void payRoutesAnswerTheBillingLibrarysUnavailableCode() throws Exception {
        // Without skuList the goods query fails its parameter check with code 1000; with it, every
        // pay route answers code 3 from billing.
        assertEquals("{\"code\":\"1000\",\"msg\":\"must need skuList params\"}", invoke("/queryGoods?payType=1"));
        String unavailable = "{\"code\":\"3\",\"msg\":\"Billing service unavailable on device.\"}";
        assertEquals(unavailable, invoke("/queryGoods?payType=1&skuList=[\"coins_100\"]&goodsType=1"));
        // payInfo is URL-encoded because it is JSON, with quotes and braces, inside a query
        // parameter.
        assertEquals(unavailable, invoke("/pay?payType=1&payInfo=" + Uri.encode("{\"sku\":\"coins_100\","
                + "\"orderId\":\"o-1\",\"userId\":\"u-1\"}")));
        assertEquals(unavailable, invoke("/consume?payType=1&purchaseToken=token-1"));
        assertEquals(unavailable, invoke("/queryOrder?payType=1"));
        assertEquals(unavailable, invoke("/querySubscribeOrder?payType=1"));
    }

    @Test
    public void idRoutesAnswerTheDeviceIds() throws Exception {
        assertEquals("{\"code\":\"200\",\"msg\":\"success\",\"data\":{\"AFID\":\"" + DeviceConfig.appsFlyerUid + "\"}}",
                invoke("/queryAFID"));
        // adId is set before the call so the third-party answer can be checked for that exact
        // value alongside the other two ids.
        DeviceConfig.adId = "ad-1";
        String third = invoke("/getThirdInfo");
        assertTrue(third, third.contains("\"afID\":\"" + DeviceConfig.appsFlyerUid + "\"")
                && third.contains("\"adid\":\"ad-1\"") && third.contains("\"kochavaId\":\"" + DeviceConfig.kochavaId + "\""));
    }

    @Test
    public void rewardVideoLoadsPlaysAndCloses() throws Exception {
        // Showing a placement that was never loaded answers 1001 with the placement id as the
        // message; an empty placement id makes the init route fail with 1000.
        assertEquals("{\"code\":\"1001\",\"msg\":\"never-loaded\"}", invoke("/adsShowVideo?placementId=never-loaded"));
        assertTrue(invoke("/adsInitVideo?placementId=").startsWith("{\"code\":\"1000\""));
        assertEquals("{\"code\":\"200\",\"msg\":\"success\",\"data\":\"success\"}", invoke("/adsInitVideo?placementId=reward-1"));
        // The data field is a JSON string escaped inside the outer JSON, hence the doubled
        // escapes.
        assertEquals("{\"code\":\"200\",\"msg\":\"success\",\"data\":\"{\\\"placementId\\\":\\\"reward-1\\\","
                + "\\\"network\\\":\\\"stand-in\\\"}\"}", invoke("/adsShowVideo?placementId=reward-1"));
        // The show used up the loaded ad, so showing the same placement again answers 1001.
        assertEquals("{\"code\":\"1001\",\"msg\":\"reward-1\"}", invoke("/adsShowVideo?placementId=reward-1"));
    }
}
