/*
 * Callback for live stats updates, each delivered as a GameStats.
 */
package com.alnovex.emvenue.websocket;

public interface LiveStatsListener {
    void onStatsUpdate(GameStats stats);
}
