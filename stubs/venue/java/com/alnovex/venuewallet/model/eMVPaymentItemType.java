// Stand-in for the venue wallet module (stays off in this build): only the members the kit calls.
package com.alnovex.venuewallet.model;

/**
 * The kind of a payment line item.
 */
public enum eMVPaymentItemType {
    CUSTOM("CUSTOM"),
    ORDERTOTAL("ORDERTOTAL"),
    PROMODISCOUNT("PROMODISCOUNT"),
    SALES_TAX("SALES_TAX"),
    SERVICE_CHARGE("SERVICE_CHARGE");

    private final String value;

    eMVPaymentItemType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
