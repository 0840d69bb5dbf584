/*
 * Callbacks for an events-list request: success gets the list object, and failure gets no detail.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueEventList;

public interface GetEventsListNotifier {

    public void onEventsListSuccess(EmvenueEventList _emvenueEventList);

    public void onEventsListFailure();

    default void  onTraceMessageId(String s){};

}
