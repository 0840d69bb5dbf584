package com.lanmefen.vzsportsapp.managers

import com.mparticle.MParticle
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration

/**
 * Manager for handling mParticle analytics tracking
 */
object VstMParticleManager {

    // Analytics Events
    sealed class AnalyticsEvent(
        val eventMap: Map<String, Any?>
    ) {

        /**
         * Each recap toggle event sends the same game fields plus one flag; the four toggle
         * classes differ only in event name and the final key.
         */
        data class NhlStatsRecapHomeMadeToggle(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isMade: Boolean,
        ) : AnalyticsEvent(
            eventMap = buildParamsMap("Stats_Recap_Home_Made_Toggle", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                /**
                 * A null configuration sends an empty "mode" rather than omitting the key, so
                 * every event carries the same key set.
                 */
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                /**
                 * team2Name is reported as the home team and team1Name as the away team; swapping
                 * these lines would invert home/away in every recap event.
                 */
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
                /**
                 * isMade is the new toggle state, so true and false are both reported under
                 * "home_made".
                 */
                this["home_made"] = isMade
            }
        )

        data class NhlStatsRecapHomeMissedToggle(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isMissed: Boolean,
        ) : AnalyticsEvent(
            eventMap = buildParamsMap("Stats_Recap_Home_Missed_Toggle", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
                // Only the key differs from the made toggle; a dashboard splits made and missed by
                // this key name.
                this["home_missed"] = isMissed
            }
        )

        data class NhlStatsRecapAwayMadeToggle(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isMade: Boolean,
        ) : AnalyticsEvent(
            eventMap = buildParamsMap("Stats_Recap_Away_Made_Toggle", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
                this["away_made"] = isMade
            }
        )

        data class NhlStatsRecapAwayMissedToggle(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isMissed: Boolean,
        ) : AnalyticsEvent(
            eventMap = buildParamsMap("Stats_Recap_Away_Missed_Toggle", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
                this["away_missed"] = isMissed
            }
        )

        /**
         * Sent as a Navigation event like the other toggles, with the period label in place of a
         * made or missed flag.
         */
        data class NhlStatsRecapAwayPeriodToggle(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val player: String,
        ) : AnalyticsEvent(
            eventMap = buildParamsMap("Stats_Recap_Away_Period_Toggle", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
                // The "period" value comes from a parameter named player; the name is kept as
                // declared, and callers must pass the period label here.
                this["period"] = player
            }
        )

    }

}
