package com.alnovex.cardsmanager.notifier;

import com.alnovex.cardsmanager.holder.CardResponse;

/**
 * This is a callback interface for the notifier after getting the card details.
 */
public interface CardResponseNotifier {

    /**
     * To send the card details as success response.
     * @param response - details of each card
     */
    void onCardResponseSuccess(CardResponse response);

    /**
     * To send the error if getting the cards details have any error.
     */
    void onCardResponseFailure();

    /**
     * To send the x-amzn-trace-id
     * @param traceMessageId - x-amzn-trace-id
     */
    default void onTraceMessageId(String traceMessageId){}
}
