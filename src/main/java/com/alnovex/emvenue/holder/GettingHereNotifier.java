/*
 * Callbacks for the getting-here request, whose success result reuses the events type rather than
 * a dedicated one.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueEvents;

public interface GettingHereNotifier {

    public void onGettingHereSuccess(EmvenueEvents _emvenueNearByEvents);

    public void onGettingHereFailure();

    default void  onTraceMessageId(String s){};

}
