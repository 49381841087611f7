/*
 * Callback for purchase, restore and consume outcomes: pay success, consume success, and two kinds
 * of failure.
 */
package com.lib.pay.googlepay;

public interface RechargeListener {

    void onSuccess();
    void onPaySuccess(String purchaseToken,String originalJson,String orderNo);
    void onConsumeFailure(int code, String errorMsg);
    void onFailure(int code, String errorMsg);
}
