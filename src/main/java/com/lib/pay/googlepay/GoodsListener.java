/*
 * Callback for product lookups: either the loaded list or a code and message.
 */
package com.lib.pay.googlepay;

import com.lib.pay.entity.OrderInfo;

import java.util.List;

public interface GoodsListener {
    void onGoodsLoaded(List<OrderInfo> goods);

    void onGoodsFailed(int code, String errorMsg);
}
