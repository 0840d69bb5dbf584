// Stand-in for the venue wallet module (stays off in this build): only the members the kit calls.
package com.alnovex.venuewallet.model;

public class EmvOrderItem {
    private String discountApplicable;
    private String id;
    private String name;
    private double price;

    public void setDiscountApplicable(String discountApplicable) { this.discountApplicable = discountApplicable; }
    public void setId(String id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public void setPrice(double price) { this.price = price; }
    private int qty;

    public void setQty(int qty) { this.qty = qty; }
}
