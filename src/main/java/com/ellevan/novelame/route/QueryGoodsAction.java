/*
 * Looks up product details for a list of SKUs through PayManager and returns the loaded list or a
 * failure. An empty skuList is rejected at once with a failure result; otherwise the JSON list is
 * parsed and, if the context is an Activity, the query is made.
 */
package com.ellevan.novelame.route;

import android.app.Activity;
import android.content.Context;

import com.lib.pay.PayManager;
import com.lib.pay.entity.OrderInfo;
import com.lib.pay.googlepay.GoodsListener;
import com.dravano.platform.jsondata.Result;
import com.dravano.platform.router.ResultCallback;
import com.dravano.platform.router.RouteHandler;
import com.dravano.platform.utils.IntentExtras;
import com.dravano.platform.utils.JsonUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class QueryGoodsAction implements RouteHandler {
    @Override
    public void handle(Context context, String path, Map<String, Serializable> variables, ResultCallback callback) {
        int payType = IntentExtras.getInt(variables, "payType");
        // skuList is a JSON array of strings, for example ["a","b"], which becomes a two-element
        // list.
        String skuList = IntentExtras.getString(variables, "skuList");
        // goodsType is not checked here and goes to PayManager as received.
        String goodsType = IntentExtras.getString(variables, "goodsType");
        // Only an empty string counts as missing, and that case fails before PayManager is
        // involved.
        if (!skuList.isEmpty()) {
            List<String> skus = JsonUtils.fromJsonList(skuList, String.class);
            // If the context is not an Activity, the SKUs are parsed but no result is ever sent.
            if (context instanceof Activity) {
                PayManager.getInstance().queryGoods(payType, (Activity) context, goodsType, skus, new GoodsListener() {
                    @Override
                    public void onGoodsLoaded(List<OrderInfo> list) {
                        // The list of OrderInfo objects is the result data as it is.
                        Result success = Result.success(list);
                        callback.onResult(success);
                    }

                    @Override
                    public void onGoodsFailed(int errorCode, String msg) {
                        Result fail = Result.failStr(String.valueOf(errorCode), msg);
                        callback.onResult(fail);
                    }
                });
            }

        } else {
            // Uses the generic CODE_FAIL code, unlike listener failures, which carry PayManager's
            // numeric code.
            Result fail = Result.failStr(Result.CODE_FAIL, "must need skuList params");
            callback.onResult(fail);

        }
    }
}
