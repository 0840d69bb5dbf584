/*
 * Live-score callbacks: game details as EmkitLiveScoreResponse, score updates as GameScore, and
 * failures as a message string.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmkitLiveScoreResponse;
import com.alnovex.emvenue.websocket.GameScore;

public interface EmkitLiveScoreNotifier {
    void gameDetails(EmkitLiveScoreResponse arg0);
    void onLiveScoreFailure(String arg0);
    void onLiveScoreSuccess(GameScore arg0);
}
