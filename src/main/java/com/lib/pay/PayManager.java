/*
 * Routes purchase, restore, consume and product-list requests to one shared GooglePayManager. It
 * acts only when channelType is 1; any other value does nothing and fires no callback. The manager
 * is created lazily with the caller's Activity and reused across calls, except that launchPay
 * always replaces it. Each call installs its listener on the shared manager, replacing the
 * previous one, so results of an earlier request still running on that manager go to the newest
 * listener. Recharge listeners are wrapped so that a consume success releases and drops the
 * manager before the caller hears of it.
 */
package com.lib.pay;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.lib.pay.entity.LaunchPayInfo;
import com.lib.pay.entity.OrderInfo;
import com.lib.pay.googlepay.GooglePayManager;
import com.lib.pay.googlepay.GoodsListener;
import com.lib.pay.googlepay.RechargeListener;

import java.util.List;

public class PayManager {

    private static final String TAG = "pay";
    private static final PayManager INSTANCE = new PayManager();
    /**
     * Null until first use, and null again after a consume success. Every public method below
     * reads it and may create or replace it.
     */
    private GooglePayManager googlePayManager;

    public static PayManager getInstance() {
        return INSTANCE;
    }

    private PayManager() {
    }

    @NonNull
    private RechargeListener wrapRechargeListener(RechargeListener listener) {
        return new RechargeListener() {
            @Override
            public void onSuccess() {
                // Releasing before forwarding means the next request, even one started from inside
                // listener.onSuccess, builds a fresh manager.
                if (googlePayManager != null) {
                    googlePayManager.release();
                    googlePayManager = null;
                }
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onPaySuccess(String purchaseToken, String originalJson, String orderNo) {
                if (listener != null) {
                    listener.onPaySuccess(purchaseToken, originalJson, orderNo);
                }
            }

            @Override
            public void onConsumeFailure(int code, String errorMsg) {
                if (listener != null) {
                    listener.onConsumeFailure(code, errorMsg);
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(code, errorMsg);
                }
            }
        };
    }

    // channelType 1 is the Google Play channel
    public void queryGoods(
        int channelType,
        Activity activity,
        String goodsType,
        List<String> goodsList,
        GoodsListener goodsListener
    ) {
        if (channelType == 1) {
            // A null or empty list returns with no callback and without creating a manager.
            if (goodsList == null || goodsList.isEmpty()) {
                return;
            }
            // An existing manager keeps the Activity it was built with; activity is used only when
            // one is created here.
            if (googlePayManager == null) {
                googlePayManager = new GooglePayManager(activity);
            }
            // Replaces any earlier goods listener on the shared manager; the wrapper tolerates a
            // null goodsListener.
            googlePayManager.setGoodsListener(new GoodsListener() {
                @Override
                public void onGoodsLoaded(List<OrderInfo> goods) {
                    if (goodsListener != null) {
                        goodsListener.onGoodsLoaded(goods);
                    }
                }

                @Override
                public void onGoodsFailed(int code, String errorMsg) {
                    if (goodsListener != null) {
                        goodsListener.onGoodsFailed(code, errorMsg);
                    }
                }
            });
            googlePayManager.queryGoodsList(goodsType, goodsList);
        }

    }

    public void restoreInAppPurchases(
        int channelType,
        Activity activity,
        RechargeListener rechargeListener
    ) {
        if (channelType == 1) {
            if (googlePayManager == null) {
                googlePayManager = new GooglePayManager(activity);
            }
            // When this restore ends in a consume success, the wrapper's onSuccess drops this
            // manager, so the next call starts from a new one.
            googlePayManager.setRechargeListener(wrapRechargeListener(rechargeListener));
            googlePayManager.restoreInAppPurchases();
        }
    }

    public void restoreSubsPurchases(
        int channelType,
        Activity activity,
        RechargeListener rechargeListener
    ) {
        if (channelType == 1) {
            if (googlePayManager == null) {
                googlePayManager = new GooglePayManager(activity);
            }
            googlePayManager.setRechargeListener(wrapRechargeListener(rechargeListener));
            googlePayManager.restoreSubsPurchases();
        }
    }

    public void consumePurchase(
        int channelType,
        String purchaseToken,
        Activity activity,
        RechargeListener rechargeListener
    ) {
        if (channelType == 1) {
            if (googlePayManager == null) {
                googlePayManager = new GooglePayManager(activity);
            }
            // Connects only when the client is not ready; a successful consume ends in onSuccess,
            // which drops the shared manager.
            googlePayManager.setRechargeListener(wrapRechargeListener(rechargeListener));
            googlePayManager.consumeWithConnect(purchaseToken);
        }
    }


    public void launchPay(
        int channelType,
        Activity activity,
        LaunchPayInfo launchPayInfo,
        RechargeListener rechargeListener
    ) {
        if (channelType == 1) {
            // A new manager is always built here for this payInfo; the previous instance is
            // released first.
            if (googlePayManager != null) {
                googlePayManager.release();
            }
            // The Activity is later cast back for launchBillingFlow, and launchPayInfo supplies
            // the sku, type, user id and order id for the flow.
            googlePayManager = new GooglePayManager(activity, launchPayInfo);
            googlePayManager.setRechargeListener(wrapRechargeListener(rechargeListener));
            googlePayManager.connectAndLaunch(launchPayInfo);
        }
    }


}
