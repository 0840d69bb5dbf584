/*
 * Callbacks for an event query, with generic success and failure names and an optional trace hook.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueEvents;

public interface GetEventByQueryNotifier {

    public void onSuccess(EmvenueEvents _emvenueEvents);

    public void onFailure();

    default void  onTraceMessageId(String s){};

}
