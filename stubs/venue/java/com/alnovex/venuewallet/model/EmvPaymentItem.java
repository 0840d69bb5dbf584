// Stand-in for the venue wallet module (stays off in this build): only the members the kit calls.
package com.alnovex.venuewallet.model;

public class EmvPaymentItem {
    private double amount;
    private String itemTitle;
    private boolean negative;

    public void setAmount(double amount) { this.amount = amount; }
    public void setItemTitle(String itemTitle) { this.itemTitle = itemTitle; }
    public void setNegative(boolean negative) { this.negative = negative; }
    private String itemType;

    public void setItemType(String itemType) { this.itemType = itemType; }
}
