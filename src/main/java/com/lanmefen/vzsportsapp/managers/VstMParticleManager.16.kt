package com.lanmefen.vzsportsapp.managers

import com.mparticle.MParticle
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration

object VstMParticleManager {

    // Each event builds the parameter map it reports when it is created.
    sealed class AnalyticsEvent(params: Map<String, Any>) {

        /**
         * The index and name describe the selected header tab. The index is passed through as
         * given, with no range check here.
         */
        data class StatsMenuTabSelect (
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val index: Int,
            val name: String,
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Stats_Header_Select",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation
            ) {
                /**
                 * A null configuration still yields a mode entry, set to an empty string, so every
                 * event in this class carries the mode key.
                 */
                val mode = appConfiguration?.appNameToAnalytics() ?: ""
                this["mode"] = mode
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["is_live"] = isLive
                this["datetime"] = game.analyticsDateFormatted
                /**
                 * The tab name is reported twice, as label and as destination, so both keys always
                 * hold the same value for this event.
                 */
                this["label"] = name
                this["index"] = index
                this["destination"] = name
            }
        )

        data class StatsPlayByPlayQuarterChange (
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val quarter: String
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Stats_Play_By_Play_Quarter",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation
            ) {
                val mode = appConfiguration?.appNameToAnalytics() ?: ""
                this["mode"] = mode
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["is_live"] = isLive
                // The quarter is reported as the caller's string, with no parsing or validation.
                this["quarter"] = quarter
            }
        )

        /**
         * This is sent as a screen view, while tab and quarter changes are custom events. The
         * customEventType is Navigation for all of them.
         */
        data class StatsMatchupViewed (
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val isStarted: Boolean? = null,
            val team: String? = null,
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Stats_Matchup",
                eventType = EventType.ScreenView.name,
                customEventType = MParticle.EventType.Navigation
            ) {
                val mode = appConfiguration?.appNameToAnalytics() ?: ""
                this["mode"] = mode
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["is_live"] = isLive
                // The is_started and team keys are left out entirely when their values are null,
                // so a report carries only the fields the caller supplied. Receivers should treat
                // a missing key as "not given", not as false or empty.
                if (isStarted != null) this["is_started"] = isStarted
                if (team != null) this["team"] = team
            }
        )

        data class StatsMatchupTeamTabToggle (
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val teamName: String
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Stats_Matchup_Team_Toggle",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation
            ) {
                val mode = appConfiguration?.appNameToAnalytics() ?: ""
                this["mode"] = mode
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["is_live"] = isLive
            }
        )

        /**
         * This screen-view event carries only the shared game fields and adds no keys of its own.
         */
        data class StatsPlayByPlayViewed (
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Stats_Play_By_Play",
                eventType = EventType.ScreenView.name,
                customEventType = MParticle.EventType.Navigation,
            ) {
                val mode = appConfiguration?.appNameToAnalytics() ?: ""
                this["mode"] = mode
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["is_live"] = isLive
            }
        )
    }

}
