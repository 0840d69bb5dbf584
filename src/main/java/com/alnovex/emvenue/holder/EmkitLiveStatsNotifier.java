/*
 * Live-stats callbacks: game details, GameStats updates, and failures as a message string.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.websocket.GameStats;

public interface EmkitLiveStatsNotifier {
    void onFailure(String arg0);
    void onGameDetails(EmvenueLiveStatsResponse arg0);
    void onStatsUpdate(GameStats arg0);
}
