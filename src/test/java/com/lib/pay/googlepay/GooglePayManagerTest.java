package com.lib.pay.googlepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ellevan.novelame.TestSupport;
import com.ellevan.novelame.ui.TestActivity;
import com.lib.pay.entity.LaunchPayInfo;

import org.json.JSONException;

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

    @Test
    public void launchUsesTheGivenInfoAndReleaseEndsAPendingConnection() throws Exception {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        GooglePayManager manager = new GooglePayManager(activity);
        FakeClient client = new FakeClient(true);
        manager.billingClient = client;
        manager.connectAndLaunch(new LaunchPayInfo("gold", "order-1", "user-1"));
        assertEquals(List.of(List.of("gold")), client.queried);
        assertEquals(1, client.launched);

        // Released while the connection is still being set up: it is ended and nothing is reported.
        List<String> seen = new ArrayList<>();
        GooglePayManager pending = new GooglePayManager(activity);
        client = new FakeClient(false);
        pending.billingClient = client;
        pending.setRechargeListener(new RechargeListener() {
            public void onSuccess() {
            }

            public void onPaySuccess(String purchaseToken, String originalJson, String orderNo) {
            }

            public void onConsumeFailure(int code, String errorMsg) {
            }

            public void onFailure(int code, String errorMsg) {
                seen.add("failed " + code);
            }
        });
        pending.connectAndLaunch(new LaunchPayInfo("gold", "order-2", "user-1"));
        pending.release();
        assertTrue(client.ended);
        client.connecting.onBillingSetupFinished(result(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE));
        assertEquals(List.of(), seen);
    }

    /**
     * A billing client that answers at once (ready, one product per asked sku) or keeps the
     * connection pending.
     */
    private static class FakeClient extends BillingClient {
        final boolean answers;
        final List<List<String>> queried = new ArrayList<>();
        BillingClientStateListener connecting;
        boolean ended;
        int launched;

        FakeClient(boolean answers) {
            this.answers = answers;
        }

        public void startConnection(BillingClientStateListener listener) {
            connecting = listener;
            if (answers) {
                listener.onBillingSetupFinished(result(BillingResponseCode.OK));
            }
        }

        public boolean isReady() {
            return answers && !ended;
        }

        public void endConnection() {
            ended = true;
        }

        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            queried.add(params.getSkusList());
            List<SkuDetails> details = new ArrayList<>();
            try {
                for (String sku : params.getSkusList()) {
                    details.add(new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"" + params.getSkuType() + "\"}"));
                }
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
            listener.onSkuDetailsResponse(result(BillingResponseCode.OK), details);
        }

        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            launched++;
            return result(BillingResponseCode.OK);
        }

        public int getConnectionState() {
            return ended ? ConnectionState.CLOSED : ConnectionState.CONNECTED;
        }

        public BillingResult isFeatureSupported(String feature) {
            return result(BillingResponseCode.OK);
        }

        public Purchase.PurchasesResult queryPurchases(String skuType) {
            return null;
        }

        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        }

        public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        }

        public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params,
                PriceChangeConfirmationListener listener) {
        }

        public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        }

        public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        }
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage("debug").build();
    }
}
