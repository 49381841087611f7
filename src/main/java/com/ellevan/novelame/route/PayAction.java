/*
 * Starts a purchase through PayManager using the payment type and a JSON payInfo description taken
 * from the request. The listener's outcomes become Results: a plain success, a success carrying
 * purchase details, or a failure carrying the numeric code as a string. The purchase is launched
 * only when the context is an Activity.
 */
package com.ellevan.novelame.route;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;

import com.lib.pay.PayManager;
import com.lib.pay.entity.LaunchPayInfo;
import com.lib.pay.googlepay.RechargeListener;
import com.dravano.platform.jsondata.Result;
import com.dravano.platform.router.ResultCallback;
import com.dravano.platform.router.RouteHandler;
import com.dravano.platform.utils.IntentExtras;
import com.dravano.platform.utils.JsonUtils;

import java.io.Serializable;
import java.util.Map;

public class PayAction implements RouteHandler {
    @Override
    public void handle(Context context, String path, Map<String, Serializable> variables, ResultCallback callback) {

        int payType = IntentExtras.getInt(variables, "payType");
        // payInfo is parsed before the Activity check, so the JSON is converted even when no
        // purchase is launched afterwards.
        LaunchPayInfo info = JsonUtils.fromJson(IntentExtras.getString(variables,"payInfo"), LaunchPayInfo.class);
        if (context instanceof Activity) {
            PayManager.getInstance().launchPay(payType, (Activity) context, info, new RechargeListener() {
                @Override
                public void onSuccess() {
                    // This outcome has empty data; purchase details arrive only through
                    // onPaySuccess.
                    Result success = Result.success("");
                    callback.onResult(success);
                }

                @Override
                public void onPaySuccess(String purchaseToken, String originalJson, String orderNo) {
                    // The three purchase values go under fixed keys; QueryOrderAction and
                    // QuerySubscribeOrderAction use the same keys, so one parser on the caller's
                    // side can read all three routes.
                    Map<String, String> dataObject = new ArrayMap<>();
                    dataObject.put("purchaseToken", purchaseToken);
                    dataObject.put("originalJson", originalJson);
                    dataObject.put("orderNo", orderNo);
                    callback.onResult(Result.success(dataObject));
                }

                @Override
                public void onConsumeFailure(int errorCode, String msg) {
                    // Consume failures are also reported to the purchase request, in the same
                    // shape as other failures.
                    Result fail = Result.failStr(String.valueOf(errorCode), msg);
                    callback.onResult(fail);

                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    // Example: errorCode 3 with message "x" gives a failure whose code is "3" and
                    // whose message is "x".
                    Result fail = Result.failStr(String.valueOf(errorCode), msg);
                    callback.onResult(fail);
                }
            });
        }
    }
}
