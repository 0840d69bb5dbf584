/*
 * Callbacks for a live-stats request; failure passes an error message string to the listener.
 */
package com.alnovex.emvenue.holder;

public interface EmvenueLiveStatsNotifier {

    public void liveStatsSuccess(EmvenueLiveStatsResponse emvenueLiveStatsResponse);

    public void liveStatsFailure(String errorMessage);

    default void  onTraceMessageId(String s){};

}
