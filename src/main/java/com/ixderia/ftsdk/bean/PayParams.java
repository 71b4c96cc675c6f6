/*
 * Mutable holder for one payment. The game fills in the user, product, server and price.
 * OrderEventMrg.packPayParams writes sdkOrderId into it, and packPayEventData copies its fields
 * into the order-event map under snake_case keys, such as product_id and notify_url.
 */
package com.ixderia.ftsdk.bean;

import android.os.Bundle;

/**
 * 游戏填写的支付参数；price 单位为分
 */
public class PayParams {
    private String userId;
    /**
     * Kept as a string of fen, for example "600" for 6.00 yuan. It is copied unchanged into the
     * order event and never parsed here.
     */
    private String price;
    /**
     * Not among the fields packPayEventData sends.
     */
    private Bundle extraInfo;
    private String sdkOrderId;
    private String productName;
    private String productId;
    private String serverName;
    private String productDesc;
    /**
     * Sent as notify_url in the order event. It stays null unless the game sets it.
     */
    private String payNotifyUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public void setSdkOrderId(String sdkOrderId) {
        this.sdkOrderId = sdkOrderId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }
}
