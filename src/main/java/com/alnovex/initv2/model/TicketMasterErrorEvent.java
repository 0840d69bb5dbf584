/*
 * Read-only flag with no setter; false unless something sets the field.
 */
package com.alnovex.initv2.model;

public class TicketMasterErrorEvent {
    private boolean closeCart;

    public boolean isCloseCart() { return closeCart; }
}
