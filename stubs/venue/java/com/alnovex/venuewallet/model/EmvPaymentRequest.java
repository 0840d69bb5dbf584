// Stand-in for the venue wallet module (stays off in this build): only the members the kit calls.
package com.alnovex.venuewallet.model;

public class EmvPaymentRequest {
    private String emvTicketDetails;
    private String discountDescription;

    public String getEmvTicketDetails() { return emvTicketDetails; }
    public void setDiscountDescription(String discountDescription) { this.discountDescription = discountDescription; }
}
