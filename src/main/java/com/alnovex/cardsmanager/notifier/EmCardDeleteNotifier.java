package com.alnovex.cardsmanager.notifier;

/**
 * Callback interface for the result of deleting a card by its id.
 */
public interface EmCardDeleteNotifier {

    void onCardDeleteSuccess();

    void onCardDeleteFailures();

    /**
     * To send the x-amzn-trace-id
     * @param traceMessageId - x-amzn-trace-id
     */
    default void onTraceMessageId(String traceMessageId){}

}
