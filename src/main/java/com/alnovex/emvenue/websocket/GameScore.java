/*
 * Score update decoded by Gson; gameStatusText is filled from the JSON key of the same name.
 */
package com.alnovex.emvenue.websocket;

public class GameScore {
    private String gameStatusText;

    public String getGameStatusText() { return gameStatusText; }
    public void setGameStatusText(String gameStatusText) { this.gameStatusText = gameStatusText; }
}
