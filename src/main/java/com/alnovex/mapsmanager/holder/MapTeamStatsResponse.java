/*
 * Wraps the stats answer. Gson fills TeamStatsInfo from "team_stats_info", and it holds the round
 * as strings plus a list of MapsStatsSections.
 */
package com.alnovex.mapsmanager.holder;

import com.google.gson.annotations.SerializedName;

/**
 * Team stats of the current round.
 */
public class MapTeamStatsResponse implements java.io.Serializable {
    @SerializedName("team_stats_info")
    private TeamStatsInfo teamStatsInfo;

    public TeamStatsInfo getTeamStatsInfo() {
        return teamStatsInfo;
    }

    public static class TeamStatsInfo implements java.io.Serializable {
        @SerializedName("round_number")
        private String roundNumber;
        @SerializedName("round_state")
        private String roundState;
        private java.util.ArrayList<MapsStatsSections> sections;

        public String getRoundNumber() {
            return roundNumber;
        }

        public String getRoundState() {
            return roundState;
        }

        public java.util.ArrayList<MapsStatsSections> getSections() {
            return sections;
        }
    }
}
