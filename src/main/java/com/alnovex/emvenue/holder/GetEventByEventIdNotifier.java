/*
 * Callbacks for fetching one event by ID: success passes the event, and failure passes nothing.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueEvents;

public interface GetEventByEventIdNotifier {

    public void onEventByEventIdSuccess(EmvenueEvents _emvenueEvents);

    public void onEventByEventIdFailure();

    default void  onTraceMessageId(String s){};

}
