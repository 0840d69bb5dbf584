/*
 * One player's standing, read by Gson from snake-case keys. Position, round and status stay
 * strings as sent, and fl_name is exposed through getFLName.
 */
package com.alnovex.mapsmanager.holder;

import com.google.gson.annotations.SerializedName;

/**
 * One player row of a team stats section.
 */
public class MapsStatsSectionData implements java.io.Serializable {
    @SerializedName("current_position")
    private String currentPosition;
    @SerializedName("player_current_round")
    private String playerCurrentRound;
    @SerializedName("tournament_status")
    private String tournamentStatus;
    @SerializedName("fl_name")
    private String fLName;

    public String getCurrentPosition() {
        return currentPosition;
    }

    public String getPlayerCurrentRound() {
        return playerCurrentRound;
    }

    public String getTournamentStatus() {
        return tournamentStatus;
    }

    public String getFLName() {
        return fLName;
    }
}
