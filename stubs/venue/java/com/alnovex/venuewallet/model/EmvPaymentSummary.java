// Stand-in for the venue wallet module (stays off in this build): only the members the kit calls.
package com.alnovex.venuewallet.model;

import java.util.List;

public class EmvPaymentSummary {
    private final List<EmvPaymentItem> items;

    public EmvPaymentSummary(List<EmvPaymentItem> items) {
        this.items = items;
    }
}
