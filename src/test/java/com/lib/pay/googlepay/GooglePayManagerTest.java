package com.lib.pay.googlepay;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.ellevan.novelame.TestSupport;
import com.ellevan.novelame.ui.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GooglePayManagerTest {

    @Test
    public void acknowledgedPurchasesAreConsumedAndOthersReported() throws Exception {
        GooglePayManager manager = new GooglePayManager(Robolectric.buildActivity(TestActivity.class).setup().get());
        List<String> seen = new ArrayList<>();
        manager.setRechargeListener(new RechargeListener() {
            public void onSuccess() {
                seen.add("consumed");
            }

            public void onPaySuccess(String purchaseToken, String originalJson, String orderNo) {
                seen.add("paid " + purchaseToken + " " + orderNo + " " + originalJson.length());
            }

            public void onConsumeFailure(int code, String errorMsg) {
                seen.add("consume " + code + " " + errorMsg);
            }

            public void onFailure(int code, String errorMsg) {
                seen.add("failed " + code + " " + errorMsg);
            }
        });
        Field field = GooglePayManager.class.getDeclaredField("purchasesUpdatedListener");
        field.setAccessible(true);
        PurchasesUpdatedListener updates = (PurchasesUpdatedListener) field.get(manager);
        String fresh = "{\"orderId\":\"GPA.1\",\"purchaseToken\":\"token-new\",\"acknowledged\":false,"
                + "\"obfuscatedProfileId\":\"order-9\"}";

        updates.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), List.of(
                new Purchase("{\"purchaseToken\":\"token-old\",\"acknowledged\":true}", "signature"),
                new Purchase(fresh, "signature")));
        updates.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), Collections.emptyList());
        TestSupport.waitFor(() -> seen.size() == 3);
        // Without a Play Store connection the consume of the acknowledged purchase is refused.
        assertEquals(List.of("consume -1 token-old", "paid token-new order-9 " + fresh.length(),
                "failed 1 user canceled"), seen);
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage("debug").build();
    }
}
