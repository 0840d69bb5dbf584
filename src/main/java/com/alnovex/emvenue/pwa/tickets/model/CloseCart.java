/*
 * Carries a close-cart flag; it can be set but not read here.
 */
package com.alnovex.emvenue.pwa.tickets.model;

public class CloseCart {
    private boolean closeCart;

    public void setCloseCart(boolean closeCart) { this.closeCart = closeCart; }
}
