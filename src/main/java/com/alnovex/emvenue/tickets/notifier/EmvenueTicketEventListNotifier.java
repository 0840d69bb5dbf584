/*
 * Callback receiving a parsed ticket event list or a failure, with an optional trace-message hook.
 */
package com.alnovex.emvenue.tickets.notifier;

import com.alnovex.emvenue.tickets.EmvenueTicketEventList;

/**
 * Interface for EventList
 */
public interface EmvenueTicketEventListNotifier {

    void emvenueonEventListSuccess(EmvenueTicketEventList eventList);

    void emvenueonEventListFailure();

    default void onTraceMessageId(String TraceMsgId) {}
}
