/*
 * Callbacks for a story-feed request: success receives the whole list of story details at once,
 * and failure carries no reason.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueStoryDetailsbyId;

import java.util.ArrayList;

public interface EmVenueStoryFeedNotifier {

    public void onStoryFeedSuccess(ArrayList<EmvenueStoryDetailsbyId> emvenueStoryDetailsbyId);

    public void onStoryFeedFailure();

    default void  onTraceMessageId(String s){}
}
