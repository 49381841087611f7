/*
 * Consumes a purchase by its purchase token through PayManager and turns the listener's outcome
 * into one Result for the route callback. The payment type and token come from the request
 * variables. Work starts only when the context is an Activity.
 */
package com.ellevan.novelame.route;

import android.app.Activity;
import android.content.Context;

import com.lib.pay.PayManager;
import com.lib.pay.googlepay.RechargeListener;
import com.dravano.platform.jsondata.Result;
import com.dravano.platform.router.ResultCallback;
import com.dravano.platform.router.RouteHandler;
import com.dravano.platform.utils.IntentExtras;

import java.io.Serializable;
import java.util.Map;

public class ConsumeAction implements RouteHandler {
    @Override
    public void handle(Context context, String path, Map<String, Serializable> variables, ResultCallback callback) {
        // payType selects the payment channel inside PayManager and is passed on unchanged
        // together with the token.
        int payType = IntentExtras.getInt(variables, "payType");
        String purchaseToken = IntentExtras.getString(variables, "purchaseToken");
        // With a non-Activity context nothing is started and the callback is not called.
        if (context instanceof Activity) {
            PayManager.getInstance().consumePurchase(payType, purchaseToken, (Activity) context, new RechargeListener() {
                @Override
                public void onSuccess() {
                    // A successful consume carries an empty string as its data.
                    Result success = Result.success("");
                    callback.onResult(success);
                }

                @Override
                public void onConsumeFailure(int errorCode, String msg) {
                    // The numeric code becomes the string code of the Result, for example 7
                    // becomes "7", with the message passed through.
                    Result fail = Result.failStr(String.valueOf(errorCode), msg);
                    callback.onResult(fail);
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    // Same mapping as a consume failure, so the caller cannot tell these two
                    // failure kinds apart by the shape of the result.
                    Result fail = Result.failStr(String.valueOf(errorCode), msg);
                    callback.onResult(fail);
                }

                @Override
                public void onPaySuccess(String orderId, String responseBody, String orderStr) {
                    // Not reported for a consume request.
                }
            });
        }
    }
}
