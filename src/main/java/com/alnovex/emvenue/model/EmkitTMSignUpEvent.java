/*
 * Mutable holder pairing member info with a payment request; each is set and read independently
 * through its own accessor pair, and both stay null until set.
 */
package com.alnovex.emvenue.model;

import com.alnovex.venuewallet.model.EmvPaymentRequest;

public class EmkitTMSignUpEvent {

    private TicketmasterMemberInfo tmMemberInfo;

    public TicketmasterMemberInfo getTmMemberInfo() {
        return tmMemberInfo;
    }

    public void setTmMemberInfo(TicketmasterMemberInfo tmMemberInfo) {
        this.tmMemberInfo = tmMemberInfo;
    }

    /**
     * Package-private, unlike the member-info field, so code in this package can read or replace
     * it without the accessors.
     */
    EmvPaymentRequest emvPaymentRequest;

    public EmvPaymentRequest getEmvPaymentRequest() {
        return emvPaymentRequest;
    }

    public void setEmvPaymentRequest(EmvPaymentRequest emvPaymentRequest) {
        this.emvPaymentRequest = emvPaymentRequest;
    }
}
