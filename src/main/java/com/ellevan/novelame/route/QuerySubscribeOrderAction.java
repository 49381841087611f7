/*
 * Asks PayManager to restore subscription purchases for the requested payment type, and reports
 * each listener outcome as a Result. It matches QueryOrderAction except for the restore call,
 * including the purchaseToken, originalJson and orderNo keys. Nothing starts, and the callback is
 * never called, when the context is not an Activity.
 */
package com.ellevan.novelame.route;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;

import com.lib.pay.PayManager;
import com.lib.pay.googlepay.RechargeListener;
import com.dravano.platform.jsondata.Result;
import com.dravano.platform.router.ResultCallback;
import com.dravano.platform.router.RouteHandler;
import com.dravano.platform.utils.IntentExtras;

import java.io.Serializable;
import java.util.Map;

public class QuerySubscribeOrderAction implements RouteHandler {
    @Override
    public void handle(Context context, String path, Map<String, Serializable> variables, ResultCallback callback) {
        int payType = IntentExtras.getInt(variables, "payType");

        if (context instanceof Activity) {
            // Restores subscriptions, not one-time in-app purchases.
            PayManager.getInstance().restoreSubsPurchases(payType, (Activity) context, new RechargeListener() {
                @Override
                public void onSuccess() {
                    // A plain success has an empty string as its data and no purchase fields.
                    Result success = Result.success("");
                    callback.onResult(success);
                }

                @Override
                public void onPaySuccess(String purchaseToken, String originalJson, String orderNo) {
                    // Each reported subscription purchase produces a separate result holding its
                    // token, raw JSON and order number.
                    Map<String, String> dataObject = new ArrayMap<>();
                    dataObject.put("purchaseToken", purchaseToken);
                    dataObject.put("originalJson", originalJson);
                    dataObject.put("orderNo", orderNo);
                    callback.onResult(Result.success(dataObject));
                }

                @Override
                public void onConsumeFailure(int errorCode, String msg) {
                    // Example: code 5 with message "m" gives a failure whose code is "5" and whose
                    // message is "m".
                    Result fail = Result.failStr(String.valueOf(errorCode), msg);
                    callback.onResult(fail);

                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    // Failures keep PayManager's numeric code as a string rather than using
                    // CODE_FAIL.
                    Result fail = Result.failStr(String.valueOf(errorCode), msg);
                    callback.onResult(fail);
                }
            });
        }
    }
}
