/*
 * Carries a close-sign-in flag; it can be set but not read here.
 */
package com.alnovex.emvenue.pwa.tickets.model;

public class CloseSignIn {
    private boolean closeSignIn;

    public void setCloseSignIn(boolean closeSignIn) { this.closeSignIn = closeSignIn; }
}
