package com.lanmefen.vzsportsapp.managers

import com.mparticle.MParticle
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration

// This file shows part 15 of 17 of the VstMParticleManager object: its nested AnalyticsEvent
// hierarchy, with the statistics-screen events that build their analytics parameter maps.
// Members used here and declared in other parts:
//   private fun buildParamsMap(eventName: String, eventType: String, customEventType: MParticle.EventType, builderAction: MutableMap<String, Any>.() -> Unit): Map<String, Any>
//   abstract class EventType
object VstMParticleManager {

    /**
     * Each subclass builds its params once at construction, so the map reflects the game and
     * configuration values as they were when the event object was created.
     */
    sealed class AnalyticsEvent(val params: Map<String, Any>) {

        data class StatsBoxScoreToggle(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val teamName: String
        ) : AnalyticsEvent(
            params = buildParamsMap("Stats_Box_Score_Toggle", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                /**
                 * A null configuration still yields a "mode" key, set to an empty string, so every
                 * event carries the same key set regardless of configuration.
                 */
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["opponent"] = game.opponentTeamNameString
                this["datetime"] = game.analyticsDateFormatted
                this["is_live"] = isLive
                this["team"] = teamName
            }
        )

        /**
         * Unlike the toggle event, the viewed event omits "opponent"; both share the same field
         * set otherwise and are both reported as navigation-type custom events.
         */
        data class StatsBoxScoreViewed(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val teamName: String
        ) : AnalyticsEvent(
            params = buildParamsMap("Stats_Box_Score", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["is_live"] = isLive
                this["team"] = teamName
            }
        )

        data class StatsMatchupBuyParkingClicked(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean
        ) : AnalyticsEvent(
            params = buildParamsMap("Stats_Matchup_Buy_Parking", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                // isLive is accepted here but never written into the map, so parking-click events
                // carry no "is_live" key even though the constructor requires it.
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
            }
        )

        data class StatsMatchupBuyTicketsClicked(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean
        ) : AnalyticsEvent(
            params = buildParamsMap("Stats_Matchup_Buy_Tickets", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                // As with the parking event, isLive is not recorded and no "team" or "opponent"
                // key is added.
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
            }
        )

        data class StatsMatchupChartToggle(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val index: Int
        ) : AnalyticsEvent(
            params = buildParamsMap("Stats_Matchup_Chart_Toggle", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                // Index 0 maps to "Short Chart" and any other index, including negative or
                // out-of-range values, maps to "Game Flow"; the raw index is still sent alongside
                // so the two can be reconciled.
                this["chart"] = if (index == 0) "Short Chart" else "Game Flow"
                this["index"] = index
            }
        )
    }
}
