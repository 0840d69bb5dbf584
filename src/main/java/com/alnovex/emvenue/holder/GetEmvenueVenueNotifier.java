/*
 * Callbacks for a venue lookup: success returns the venues object, and failure is a bare signal.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmVenueVenues;

public interface GetEmvenueVenueNotifier {

    public void onEmvenueVenueSuccess(EmVenueVenues emVenueVenues);

    public void onEmvenueVenueFailure();


    default void  onTraceMessageId(String s){};

}
