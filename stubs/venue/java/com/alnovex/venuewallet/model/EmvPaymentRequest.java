// Stand-in for the venue wallet module (stays off in this build): only the members the kit calls.
package com.alnovex.venuewallet.model;

public class EmvPaymentRequest {
    private final EmvOrderDetails orderDetails;
    private final EmvPaymentSummary paymentSummary;
    private final EmvTicketDetails emvTicketDetails;
    private final AppCustomData appCustomData;
    private String discountDescription;

    public EmvPaymentRequest(EmvOrderDetails orderDetails, EmvPaymentSummary paymentSummary, EmvTicketDetails emvTicketDetails) {
        this(orderDetails, paymentSummary, emvTicketDetails, null);
    }

    public EmvPaymentRequest(EmvOrderDetails orderDetails, EmvPaymentSummary paymentSummary, EmvTicketDetails emvTicketDetails, AppCustomData appCustomData) {
        this.orderDetails = orderDetails;
        this.paymentSummary = paymentSummary;
        this.emvTicketDetails = emvTicketDetails;
        this.appCustomData = appCustomData;
    }

    public EmvTicketDetails getEmvTicketDetails() { return emvTicketDetails; }
    public void setDiscountDescription(String discountDescription) { this.discountDescription = discountDescription; }

    public static class EmvTicketDetails {
        private TmPaymentRequestCmd tmPaymentRequestCmd;

        public TmPaymentRequestCmd getTmPaymentRequestCmd() { return tmPaymentRequestCmd; }
    }

    public static class TmPaymentRequestCmd {
        private String acctId;

        public void setAcctId(String acctId) { this.acctId = acctId; }
    }
}
