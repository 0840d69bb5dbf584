package com.lanmefen.vzsportsapp.managers

import com.mparticle.MParticle
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration

object VstMParticleManager {

    /**
     * Each subtype builds its full parameter map in the constructor call, so the values are fixed
     * when the event object is created.
     */
    sealed class AnalyticsEvent {

        /** Records the selected team or chart in stats_matchup_chart_toggle. */
        data class NhlStatsMatchupChartToggle(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val teamOrChart: String,
            val isLive: Boolean,
            val isStarted: Boolean
        ) : AnalyticsEvent(VstMParticleManager.buildParamsMap("Stats_Matchup_Chart_Toggle",
            EventType.CustomEvent.name,
            MParticle.EventType.Navigation
        ) {
            /**
             * A missing configuration sends an empty "mode" rather than dropping the key, so every
             * event carries the same parameter set.
             */
            val apStatsMatchup = appConfiguration?.appNameToAnalytics() ?: ""
            put("mode", apStatsMatchup)
            put("event_id", game.id)
            put("event_name", game.gameName)
            put("datetime", game.analyticsDateFormatted)
            put("stats_matchup_chart_toggle", teamOrChart)
            /**
             * Home team is read from team2Name and away team from team1Name, so team1 is the
             * visitor; swapping these reverses every home/away report.
             */
            put("home_team", game.team2Name)
            put("away_team", game.team1Name)
            put("is_live", isLive)
            put("is_started", isStarted)
        })

        /**
         * Fired when the box score team toggle changes; the event name is Stats_Box_Score_Toggle
         * and it is logged as a screen view, not a custom event, although it records a toggle.
         */
        data class NhlStatsBoxScoreChartToggle(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val team: String
        ) : AnalyticsEvent(VstMParticleManager.buildParamsMap("Stats_Box_Score_Toggle",
            EventType.ScreenView.name,
            MParticle.EventType.Navigation
        ) {
            val apStatsBoxScoreToggle = appConfiguration?.appNameToAnalytics() ?: ""
            put("mode", apStatsBoxScoreToggle)
            put("event_id", game.id)
            put("event_name", game.gameName)
            put("datetime", game.analyticsDateFormatted)
            put("is_live", isLive)
            put("team", team)
            put("home_team", game.team2Name)
            put("away_team", game.team1Name)
        })

        /**
         * Fired when the box score is displayed.
         *
         * EventName: Stats_Box_Score
         */
        data class NhlStatsBoxScore(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val isStarted: Boolean,
            val selectedTeam: String
        ) : AnalyticsEvent(VstMParticleManager.buildParamsMap("Stats_Box_Score", EventType.ScreenView.name, MParticle.EventType.Navigation) {
            val apStatsMatchup = appConfiguration?.appNameToAnalytics() ?: ""
            put("mode", apStatsMatchup)
            put("event_id", game.id)
            put("event_name", game.gameName)
            put("datetime", game.analyticsDateFormatted)
            put("is_live", isLive)
            put("is_started", isStarted)
            put("home_team", game.team2Name)
            put("away_team", game.team1Name)
            put("team", selectedTeam)
        })

        /**
         * Fired when the stats matchup screen is shown; event name Stats_Matchup.
         */
        data class NhlStatsMatchupViewed(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel?,
            val isLive: Boolean,
            val isStarted: Boolean
        ) : AnalyticsEvent(VstMParticleManager.buildParamsMap("Stats_Matchup",
            EventType.ScreenView.name,
            MParticle.EventType.Navigation
        ) {
            val apStatsMatchup = appConfiguration?.appNameToAnalytics() ?: ""
            put("mode", apStatsMatchup)
            // The game may be null here, unlike the other events, so each game field falls back to
            // an empty string and the event is still sent without game details.
            put("event_id", game?.id ?: "")
            put("event_name", game?.gameName ?: "")
            put("datetime", game?.analyticsDateFormatted ?: "")
            put("is_live", isLive)
            put("is_started", isStarted)
            put("home_team", game?.team2Name ?: "")
            put("away_team", game?.team1Name ?: "")
        })
    }
}
