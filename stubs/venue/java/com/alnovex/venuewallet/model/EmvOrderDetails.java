// Stand-in for the venue wallet module (stays off in this build): only the members the kit calls.
package com.alnovex.venuewallet.model;

import java.util.List;

public class EmvOrderDetails {
    private final String orderId;
    private final String orderDescription;
    private final String merchantId;
    private final int tipAmount;
    private final float orderTotal;
    private final List<EmvOrderItem> orderItems;
    private final String orderType;

    public EmvOrderDetails(String orderId, String orderDescription, String merchantId, int tipAmount, float orderTotal,
                           List<EmvOrderItem> orderItems, String orderType) {
        this.orderId = orderId;
        this.orderDescription = orderDescription;
        this.merchantId = merchantId;
        this.tipAmount = tipAmount;
        this.orderTotal = orderTotal;
        this.orderItems = orderItems;
        this.orderType = orderType;
    }
}
