/*
 * Drives the Play Billing client for one Activity. Each public operation starts a connection, runs
 * a query once setup returns OK, and hands the asynchronous result to a private handler that
 * reports through the recharge or goods listener. A purchase runs connectAndLaunch,
 * querySkuAndPurchase, onPurchaseSkuDetailsResponse, then launchBillingFlow, whose outcome returns
 * through purchasesUpdatedListener to onPurchasesUpdated. Restores run connectAndQueryInApp or
 * connectAndQuerySubs into the matching purchases handler; product lookups run queryGoodsList,
 * querySkuDetails, onSkuDetailsResponse. All paths share billingClient, payInfo, restoreMode and
 * both listeners, and release() ends the instance's use.
 */
package com.lib.pay.googlepay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.lib.pay.entity.LaunchPayInfo;
import com.lib.pay.entity.OrderInfo;
import com.lib.pay.utils.CollectionUtils;
import com.dravano.platform.utils.JsonUtils;
import com.dravano.platform.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GooglePayManager {
    private static final String TAG = "GooglePayManager";

    /**
     * These local codes are kept apart from BillingClient response codes but go through the same
     * listener methods; ERROR_SUPPLEMENT_EMPTY is used only for an empty purchase list during a
     * restore.
     */
    public static final int ERROR_BILLING_RESULT_NULL = 50000;
    public static final int ERROR_SERVICE_DISCONNECTED = 50001;
    public static final int ERROR_SERVICE_NOT_READY = 50002;
    public static final int ERROR_PRODUCT_EMPTY = 50003;
    public static final int ERROR_SUPPLEMENT_EMPTY = 50004;

    /**
     * Holds the Activity passed to a constructor; onPurchaseSkuDetailsResponse casts it back to
     * Activity for launchBillingFlow, and release() sets it to null.
     */
    Context context;
    BillingClient billingClient;
    RechargeListener rechargeListener;
    GoodsListener goodsListener;
    /**
     * Set by the two-argument constructor or by a non-null connectAndLaunch argument; it must be
     * non-null before querySkuAndPurchase runs, since that reads its sku.
     */
    LaunchPayInfo payInfo;

    // set by the restore calls; selects the error code reported for an empty purchase list
    boolean restoreMode = false;

    /**
     * Field initializers run before constructor bodies, so this listener already exists when
     * initBillingClient passes it to the builder; billing flow results arrive here.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> onPurchasesUpdated(billingResult, purchases);

    /**
     * outToken is the consumed purchase token. On failure it goes into the message slot of
     * onConsumeFailure, so callers get the response code and the token, not a description.
     */
    private void onConsumeResponse(BillingResult result, String outToken) {
        LogUtils.log(TAG, "-->onConsumeResponse:" + result.getResponseCode() + ", s:" + outToken);
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            notifyConsumeSuccess();
        } else {
            notifyConsumeFailure(result.getResponseCode(), outToken);
        }
    }

    /**
     * Turns each SkuDetails' raw JSON into an OrderInfo through JsonUtils, keeping the returned
     * order. OK with a null or empty list is reported as ERROR_PRODUCT_EMPTY; any other code is
     * reported with the library's debug message.
     */
    private void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (CollectionUtils.isEmpty(skuDetailsList)) {
                notifyGoodsError(ERROR_PRODUCT_EMPTY, "Product list is empty");
            } else {
                List<OrderInfo> goodsList = new ArrayList<>();
                for (SkuDetails skuDetails : skuDetailsList) {
                    OrderInfo goodsInfo = JsonUtils.fromJson(skuDetails.getOriginalJson(), OrderInfo.class);
                    goodsList.add(goodsInfo);
                }
                notifyGoodsSuccess(goodsList);
            }
        } else {
            notifyGoodsError(result.getResponseCode(), result.getDebugMessage());
        }
    }


    /**
     * Receives results of launchBillingFlow. For a non-empty list with OK, each purchase is
     * handled in order: it is consumed or reported through onPaySuccess depending on isAcknowledged(). A
     * non-empty list with any other code reports onFailure with the raw debug message.
     */
    private void onPurchasesUpdated(BillingResult result, List<Purchase> purchaseList) {
        String debugMessage = result.getDebugMessage();
        LogUtils.log(TAG, "-->debugMessage: " + debugMessage);
        LogUtils.log(TAG, "-->purchasesUpdatedListener code: " + result.getResponseCode());
        LogUtils.log(TAG, "-->purchase list: " + JsonUtils.toJson(purchaseList));
        if (CollectionUtils.isNotEmpty(purchaseList)) {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Each purchase gets its own callback: a list with one acknowledged and one
                // unacknowledged purchase yields one consume result (onSuccess or
                // onConsumeFailure) and one onPaySuccess. consumeAsync here does not check
                // readiness, unlike consumeWithConnect.
                for (Purchase purchase : purchaseList) {
                    if (purchase.isAcknowledged()) {
                        consumeAsync(purchase.getPurchaseToken());
                    } else {
                        onPurchased(purchase);
                    }
                }
            } else {
                notifyFailure(result.getResponseCode(), debugMessage);
            }
        } else {
            // With a null or empty list, the listed codes replace the debug message with a fixed
            // text; an unlisted code, OK included, keeps the library's debug message.
            switch (result.getResponseCode()) {
                case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                    LogUtils.log(TAG, "-->errorCode: SERVICE_TIMEOUT:" + result.getResponseCode());
                    debugMessage = "service timeout";
                    break;
                case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                    LogUtils.log(TAG, "-->errorCode: FEATURE_NOT_SUPPORTED:" + result.getResponseCode());
                    debugMessage = "feature not supported";
                    break;
                case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                    LogUtils.log(TAG, "-->errorCode: SERVICE_DISCONNECTED:" + result.getResponseCode());
                    debugMessage = "service disconnected";
                    break;
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    LogUtils.log(TAG, "-->errorCode: USER_CANCELED:" + result.getResponseCode());
                    debugMessage = "user canceled";
                    break;
                case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                    LogUtils.log(TAG, "-->errorCode: SERVICE_UNAVAILABLE:" + result.getResponseCode());
                    debugMessage = "service unavailable";
                    break;
                case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                    LogUtils.log(TAG, "-->errorCode: BILLING_UNAVAILABLE:" + result.getResponseCode());
                    debugMessage = "billing unavailable";
                    break;
                case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                    LogUtils.log(TAG, "-->errorCode: ITEM_UNAVAILABLE:" + result.getResponseCode());
                    debugMessage = "team unavailable";
                    break;
                case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                    LogUtils.log(TAG, "-->errorCode: DEVELOPER_ERROR:" + result.getResponseCode());
                    debugMessage = "Invalid argument code:5";
                    break;
                case BillingClient.BillingResponseCode.ERROR:
                    LogUtils.log(TAG, "-->errorCode: ERROR:" + result.getResponseCode());
                    debugMessage = "unknown error code:6";
                    break;
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                    LogUtils.log(TAG, "-->errorCode: ITEM_ALREADY_OWNED:" + result.getResponseCode());
                    // Re-queries in-app purchases so an already owned item is consumed or reported
                    // instead of ending the launch; an empty answer is a purchase's, not a restore's.
                    restoreMode = false;
                    connectAndQueryInApp();
                    break;
                case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                    LogUtils.log(TAG, "-->errorCode: ITEM_NOT_OWNED:" + result.getResponseCode());
                    debugMessage = "team not owned";
                    break;
            }
            // Here every code except ITEM_ALREADY_OWNED ends in onFailure; that one leaves
            // reporting to the in-app re-query.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                notifyFailure(result.getResponseCode(), debugMessage);
            }
        }
    }

    /**
     * Non-OK query results go to onFailure with the debug message, while the connection step
     * before this reports through onConsumeFailure.
     */
    private void onSubsPurchasesResponse(BillingResult billingResult, List<Purchase> purchasesList) {
        LogUtils.debug(TAG, "-->querySupplementGoods responseCode:" + billingResult.getResponseCode());
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            notifyFailure(billingResult.getResponseCode(), billingResult.getDebugMessage());
            return;
        }
        if (CollectionUtils.isEmpty(purchasesList)) {
            if (restoreMode) {
                notifyFailure(ERROR_SUPPLEMENT_EMPTY, "Product list is empty");
            } else {
                notifyFailure(ERROR_PRODUCT_EMPTY, "Product list is empty");
            }
            return;
        }
        // Subscriptions are never consumed here. Purchases where isAcknowledged() is true produce no callback
        // at all.
        for (Purchase purchase : purchasesList) {
            if (!purchase.isAcknowledged()) {
                this.onPurchased(purchase);
            }
        }
    }

    /**
     * Reached through connectAndQueryInApp both from restoreInAppPurchases and from the
     * ITEM_ALREADY_OWNED re-query; only restoreMode tells the two apart when the list is empty.
     */
    private void onInAppPurchasesResponse(BillingResult billingResult, List<Purchase> purchasesList) {
        LogUtils.debug(TAG, "-->querySupplementGoods responseCode:" + billingResult.getResponseCode());
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            notifyFailure(billingResult.getResponseCode(), billingResult.getDebugMessage());
            return;
        }
        if (CollectionUtils.isEmpty(purchasesList)) {
            if (restoreMode) {
                notifyFailure(ERROR_SUPPLEMENT_EMPTY, "Product list is empty");
            } else {
                notifyFailure(ERROR_PRODUCT_EMPTY, "Product list is empty");
            }
            return;

        }
        // Purchases where isAcknowledged() is true are consumed, reconnecting if needed. All others are
        // reported through onPaySuccess.
        for (Purchase purchase : purchasesList) {
            if (purchase.isAcknowledged()) {
                this.consumeWithConnect(purchase.getPurchaseToken());
            } else {
                this.onPurchased(purchase);
            }
        }
    }

    /**
     * OK with a null or empty list reports ERROR_PRODUCT_EMPTY through onFailure; any other code
     * reports onFailure with the debug message.
     */
    private void onPurchaseSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skus) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (CollectionUtils.isEmpty(skus)) {
                notifyFailure(ERROR_PRODUCT_EMPTY, "Product is empty");
            } else {
                for (SkuDetails details : skus) {
                    String sku = details.getSku();
                    // Launches the flow for every returned entry whose sku equals payInfo's sku.
                    // payInfo comes from the two-argument constructor or from connectAndLaunch. If
                    // nothing matches, no callback fires.
                    if (payInfo.getSku().equals(sku)) {
                        // The user id goes into the account-id field and the order id into the
                        // profile-id field. onPurchased later reads that profile id back, which is
                        // how payInfo's order id reaches onPaySuccess as orderNo.
                        BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(details)
                            .setObfuscatedAccountId(payInfo.getUserId())
                            .setObfuscatedProfileId(payInfo.getOrderId())
                            .build();
                        LogUtils.log(TAG, "-->purchaseParams:" + JsonUtils.toJson(purchaseParams));
                        // The returned result is only logged; the purchase outcome, including a
                        // cancel, arrives later through purchasesUpdatedListener.
                        BillingResult result = billingClient.launchBillingFlow((Activity) context, purchaseParams);
                        LogUtils.log(TAG, "-->sku:" + sku + "，responseCode:" + result.getResponseCode());
                    }
                }
            }
        } else {
            notifyFailure(billingResult.getResponseCode(), billingResult.getDebugMessage());
        }
    }

    /**
     * restoreMode stays true until a purchase meets an already owned item.
     */
    public void restoreSubsPurchases() {
        this.restoreMode = true;
        this.connectAndQuerySubs();
    }

    /**
     * Assumes a ready client; called only from connectAndQuerySubs after setup returns OK.
     */
    void querySubsPurchases() {
        PurchasesResponseListener listener = (billingResult, list) -> onSubsPurchasesResponse(billingResult, list);
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, listener);
    }

    /**
     * Same precondition, called only from connectAndQueryInApp after setup returns OK.
     */
    void queryInAppPurchases() {
        PurchasesResponseListener listener = (billingResult, list) -> onInAppPurchasesResponse(billingResult, list);
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, listener);
    }

    /**
     * The SKU comes from payInfo, which connectAndLaunch sets from params; params chooses the
     * type. With goodsType null, "" or "1" the type is INAPP; with "2" or any other string, such
     * as "3", it is SUBS.
     */
    void querySkuAndPurchase(LaunchPayInfo params) {
        // A client that is not ready reports ERROR_SERVICE_NOT_READY through onFailure.
        if (billingClient.isReady()) {
            List<String> skuList = new ArrayList<>();
            // The sku always comes from payInfo, while the type comes from params. For example,
            // connectAndLaunch(null) on a manager built with a payInfo of type "2" queries that
            // sku as INAPP.
            skuList.add(payInfo.getSku());
            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
            builder.setSkusList(skuList);
            if (params != null && !TextUtils.isEmpty(params.getGoodsType()) && !LaunchPayInfo.GoodsType.INAPP.equals(params.getGoodsType())) {
                builder.setType(BillingClient.SkuType.SUBS);
            } else {
                builder.setType(BillingClient.SkuType.INAPP);
            }
            billingClient.querySkuDetailsAsync(builder.build(), (billingResult, list) -> onPurchaseSkuDetailsResponse(billingResult, list));
        } else  {
            notifyFailure(ERROR_SERVICE_NOT_READY, "google service not ready");
        }
    }

    /**
     * Uses the same type rule as querySkuAndPurchase, read from goodsType: null, "" or "1" queries
     * INAPP, and anything else queries SUBS. productList goes to the builder as given, and
     * failures go to the goods listener.
     */
    void querySkuDetails(String goodsType, List<String> productList) {
        if (billingClient.isReady()) {
            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
            builder.setSkusList(productList);
            if (TextUtils.isEmpty(goodsType) || LaunchPayInfo.GoodsType.INAPP.equals(goodsType)) {
                builder.setType(BillingClient.SkuType.INAPP);
            } else {
                builder.setType(BillingClient.SkuType.SUBS);
            }
            billingClient.querySkuDetailsAsync(builder.build(), (billingResult, list) -> onSkuDetailsResponse(billingResult, list));
        } else {
            notifyGoodsError(ERROR_SERVICE_NOT_READY, "google service not ready");
        }

    }

    /**
     * Tears down whether or not the connection is set up yet. After tear-down billingClient is
     * null, so any later call on this instance that uses it throws NullPointerException.
     */
    public void release() {
        // A second call finds billingClient null and does nothing; with both listeners cleared,
        // every notify method drops results that arrive later.
        if (billingClient != null) {
            context = null;
            this.billingClient.endConnection();
            this.billingClient = null;
            this.purchasesUpdatedListener = null;
            this.rechargeListener = null;
            this.goodsListener = null;
        }
    }

    void onPurchased(Purchase purchase) {
        // orderNo is the profile id the purchase carries: the order id set at launch, or whatever
        // profile id a restored purchase was bought with.
        notifyPaySuccess(purchase.getPurchaseToken(), purchase.getOriginalJson(), purchase.getAccountIdentifiers().getObfuscatedProfileId());
    }

    /**
     * Consumes at once when isReady() is true, otherwise connects first. Connection failures go to
     * onConsumeFailure, not onFailure.
     */
    public void consumeWithConnect(String token) {
        if (billingClient.isReady()) {
            this.consumeAsync(token);
        } else {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    LogUtils.log(TAG, "-->onBillingServiceDisconnected");
                    notifyConsumeFailure(ERROR_SERVICE_DISCONNECTED, "google service disconnected");
                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (null == billingResult) {
                        notifyConsumeFailure(ERROR_BILLING_RESULT_NULL, "billing result is null");
                        return;
                    }
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        consumeAsync(token);
                    } else {
                        notifyConsumeFailure(billingResult.getResponseCode(), billingResult.getDebugMessage());
                    }
                }

            });
        }
    }

    /**
     * A null params keeps the payInfo already set. A connection is started on every call, even
     * when the client is ready, and a disconnect or a non-OK setup reports onFailure.
     */
    public void connectAndLaunch(LaunchPayInfo params) {
        if (params != null) {
            this.payInfo = params;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                LogUtils.log(TAG, "onBillingServiceDisconnected");
                notifyFailure(ERROR_SERVICE_DISCONNECTED, "google service disconnected");
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (null == billingResult) {
                    notifyGoodsError(ERROR_BILLING_RESULT_NULL, "billing result is null");
                } else {
                    LogUtils.log(TAG, "onBillingSetupFinished: " + billingResult.getResponseCode());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        querySkuAndPurchase(params);
                    } else {
                        notifyFailure(billingResult.getResponseCode(), billingResult.getDebugMessage());
                    }
                }
            }
        });
    }

    /**
     * Assumes a ready client; the result, with the same token, goes to onConsumeResponse.
     */
    void consumeAsync(final String purchaseToken) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build();
        billingClient.consumeAsync(consumeParams, (billingResult, s) -> onConsumeResponse(billingResult, s));
    }

    /**
     * Connection failures here report through onConsumeFailure, while failures of the query that
     * follows report through onFailure.
     */
    void connectAndQueryInApp() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                notifyConsumeFailure(ERROR_SERVICE_DISCONNECTED, "google service disconnected");
            }

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (null == billingResult) {
                    notifyConsumeFailure(ERROR_BILLING_RESULT_NULL, "billing result is null");
                    return;
                }
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryInAppPurchases();
                } else {
                    notifyConsumeFailure(billingResult.getResponseCode(), billingResult.getDebugMessage());
                }
            }
        });
    }

    /**
     * Uses the same split as connectAndQueryInApp: connection failures go through
     * onConsumeFailure, and query failures through onFailure in onSubsPurchasesResponse.
     */
    void connectAndQuerySubs() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                notifyConsumeFailure(ERROR_SERVICE_DISCONNECTED, "google service disconnected");
            }

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (null == billingResult) {
                    notifyConsumeFailure(ERROR_BILLING_RESULT_NULL, "billing result is null");
                    return;
                }
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    querySubsPurchases();
                } else {
                    notifyConsumeFailure(billingResult.getResponseCode(), billingResult.getDebugMessage());
                }
            }
        });
    }

    /**
     * restoreMode is set before connecting because onInAppPurchasesResponse reads it to pick
     * ERROR_SUPPLEMENT_EMPTY for an empty list.
     */
    public void restoreInAppPurchases() {
        this.restoreMode = true;
        this.connectAndQueryInApp();
    }

    /**
     * Every failure on this path, from connection to lookup, reports only through the goods
     * listener, never the recharge listener.
     */
    public void queryGoodsList(String goodsType, List<String> productList) {
        LogUtils.debug(TAG, "-->queryGoodsList");
        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                LogUtils.debug(TAG, "onBillingServiceDisconnected");
                notifyGoodsError(ERROR_SERVICE_DISCONNECTED, "google service disconnected");
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (null == billingResult) {
                    notifyGoodsError(ERROR_BILLING_RESULT_NULL, "billing result is null");
                } else {
                    LogUtils.log(TAG, "onBillingSetupFinished: " + billingResult.getResponseCode());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        querySkuDetails(goodsType, productList);
                    } else {
                        notifyGoodsError(billingResult.getResponseCode(), billingResult.getDebugMessage());
                    }
                }
            }
        });
    }

    /**
     * Builds the client without connecting; purchasesUpdatedListener receives billing flow
     * results, and pending purchases are enabled on the builder.
     */
    void initBillingClient() {
        billingClient = BillingClient.newBuilder(context).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
    }

    /**
     * Each notify method forwards only when its listener is set, so results with no listener, or
     * after release(), are dropped silently.
     */
    void notifyGoodsSuccess(List<OrderInfo> goodsList) {
        if (goodsListener != null) {
            goodsListener.onGoodsLoaded(goodsList);
        }
    }

    void notifyGoodsError(int code, String errorMsg) {
        if (goodsListener != null) {
            goodsListener.onGoodsFailed(code, errorMsg);
        }
    }

    /**
     * Consume success maps to onSuccess, which PayManager's wrapper uses to release the manager.
     */
    void notifyConsumeSuccess() {
        if (rechargeListener != null) {
            rechargeListener.onSuccess();
        }
    }

    /**
     * Carries consume results, and also the connection failures of the consume, restore and
     * re-query paths.
     */
    void notifyConsumeFailure(int code, String errorMsg) {
        if (rechargeListener != null) {
            rechargeListener.onConsumeFailure(code, errorMsg);
        }
    }

    void notifyPaySuccess(String purchaseToken, String originalJson, String orderId) {
        if (rechargeListener != null) {
            rechargeListener.onPaySuccess(purchaseToken, originalJson, orderId);
        }
    }

    /**
     * Carries launch, purchase-flow and purchase-query failures.
     */
    void notifyFailure(int code, String errorMsg) {
        if (rechargeListener != null) {
            rechargeListener.onFailure(code, errorMsg);
        }
    }

    public void setGoodsListener(GoodsListener goodsListener) {
        this.goodsListener = goodsListener;
    }

    /**
     * Holds one listener at a time: a later call replaces it, and pending operations report to the
     * replacement.
     */
    public void setRechargeListener(RechargeListener rechargeListener) {
        this.rechargeListener = rechargeListener;
    }

    /**
     * Builds the billing client at once but starts no connection; payInfo stays null, so this
     * instance can launch only if connectAndLaunch gets non-null params.
     */
    public GooglePayManager(Activity activity) {
        this.context = activity;
        initBillingClient();
    }

    public GooglePayManager(Activity activity, LaunchPayInfo params) {
        this.context = activity;
        this.payInfo = params;
        initBillingClient();
    }

    private GooglePayManager() {

    }

}
