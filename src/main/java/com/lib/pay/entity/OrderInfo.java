package com.lib.pay.entity;

/**
 * A product as the billing library describes it; the fields are its SkuDetails JSON keys.
 */
public class OrderInfo {
    private String productId;
    private String type;
    private String title;
    private String name;
    private String description;
    private String price;
    private long price_amount_micros;
    private String price_currency_code;
    private String subscriptionPeriod;
    private String freeTrialPeriod;
    private String skuDetailsToken;
}
