/*
 * Wraps the details of a card response. details is null when the body has none.
 */
package com.alnovex.cardsmanager.holder;

public class CardResponse {
    private CardDetails details;

    public CardDetails getDetails() { return details; }
}
