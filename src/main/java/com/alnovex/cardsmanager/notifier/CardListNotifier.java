package com.alnovex.cardsmanager.notifier;

import com.alnovex.cardsmanager.holder.Cards;

/**
 * This is a callback interface for the notifier after getting the list of cards.
 */
public interface CardListNotifier {

    /**
     * To send the card list response as success
     * @param response list of cards
     */
    void onCardListSuccess(Cards response);

    /**
     * To send the error response of card list fetching failure
     */
    void onCardListFailure();

    /**
     * To send the x-amzn-trace-id
     * @param traceMessageId - x-amzn-trace-id
     */
    default void onTraceMessageId(String traceMessageId){}
}
