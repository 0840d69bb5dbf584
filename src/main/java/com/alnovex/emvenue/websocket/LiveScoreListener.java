/*
 * Callback that receives each GameScore parsed by EmkitLiveScoreSocket.
 */
package com.alnovex.emvenue.websocket;

public interface LiveScoreListener {
    void onScoreUpdate(GameScore score);
}
