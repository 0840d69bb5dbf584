// Stand-in for the venue wallet module (stays off in this build): only the members the kit calls.
package com.alnovex.venuewallet.model;

/**
 * The kind of a wallet order.
 */
public enum eMVOrderType {
    TICKET_ORDER("TICKET_ORDER");

    private final String value;

    eMVOrderType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
