package com.alnovex.cardsmanager.notifier;

import com.alnovex.cardsmanager.holder.CardResponse;
import com.alnovex.cardsmanager.holder.PageResponse;

/**
 * This is a callback interface for the notifier after getting the card details with XML.
 */
public interface CardXMLNotifier {

    /**
     * To send the card details as success response.
     *
     * @param page1Response      page one details of each card
     * @param page2Response      page two details of each card
     * @param cardResponse       details of each card in JSON format
     */
    void onCardXMLSuccess(CardResponse cardResponse, PageResponse page1Response, PageResponse page2Response);

    /**
     * To send the error if getting the cards details have any error.
     */
    void onCardXMLFailure();

    /**
     * To send the x-amzn-trace-id
     *
     * @param traceMessageId - x-amzn-trace-id
     */
    default void onTraceMessageId(String traceMessageId) {
    }
}
