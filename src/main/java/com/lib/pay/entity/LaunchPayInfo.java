/*
 * Mutable holder for one purchase request: the sku to buy, a type code, and the order and user ids
 * that GooglePayManager attaches to the billing flow. The three-argument constructor leaves
 * goodsType null, which the purchase path treats as in-app.
 */
package com.lib.pay.entity;

public class LaunchPayInfo {

    private String sku;
    private String goodsType;
    private String orderId;
    private String userId;

    /**
     * Only "1" is read as in-app; any other non-empty code is queried as a subscription.
     */
    public interface GoodsType {
        String INAPP = "1";
        String SUBS = "2";
    }

    public LaunchPayInfo(String sku, String orderId, String userId) {
        this.sku = sku;
        this.orderId = orderId;
        this.userId = userId;
    }

    public LaunchPayInfo() {
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getUserId() {
        return userId;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
