/*
 * Callbacks for a lookup by venue ID, sharing the EmVenueVenues result type with
 * GetEmvenueVenueNotifier.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmVenueVenues;

public interface GetEmvenueVenuebyVenueIdNotifier {

    public void OnGetEmvenueVenuebyVenueIdSuccess(EmVenueVenues emVenueVenues);

    public void OnGetEmvenueVenuebyVenueIdFailure();

    default void  onTraceMessageId(String s){};

}
