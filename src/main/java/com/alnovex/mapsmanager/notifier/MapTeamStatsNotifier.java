/*
 * Receives team statistics as a MapTeamStatsResponse, or a failure; onTraceMessageId does nothing
 * unless overridden.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.MapTeamStatsResponse;

public interface MapTeamStatsNotifier {
    void mapTeamSuccess(MapTeamStatsResponse response);
    void mapTeamFailure();

    default void onTraceMessageId(String messageId){}
}
