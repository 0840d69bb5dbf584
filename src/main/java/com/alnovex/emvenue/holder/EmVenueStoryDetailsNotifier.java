/*
 * Callbacks for one story-details request: success gets the result, failure gets nothing, and
 * trace-ID reporting is optional.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueStoryDetailsbyId;

public interface EmVenueStoryDetailsNotifier {

    public void onStoryDetailsSuccess(EmvenueStoryDetailsbyId emvenueStoryDetailsbyId);

    public void onStoryDetailsFailure();

    default void  onTraceMessageId(String s){}
}
