package com.lanmefen.vzsportsapp.managers

import com.mparticle.MParticle
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration

/**
 * Each event subclass builds its parameter map once, when it is constructed, from the values
 * passed in.
 */
object VstMParticleManager {

    /**
     * This sealed class holds each of the types of analytics events that occur within the VST app,
     * the associated parameters to each analytics event, and the ability to build those in a structured way
     * that can easily be retrieved
     */
    sealed class AnalyticsEvent(val parameters: Map<String, Any?>) {

        /**
         * NHL Analytics Events
         */
        data class NhlStatsRecapSelect(val appConfiguration: AppConfiguration?, val game: GameDataModel, val isLive: Boolean, val isStarted: Boolean, val story: StoryDataModel)
            : AnalyticsEvent(buildParamsMap("Stats_Recap_Select", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                /**
                 * With no configuration the mode is sent as an empty string instead of being left
                 * out, so every event carries the key.
                 */
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["is_live"] = isLive
                this["is_started"] = isStarted
                this["text"] = story.title
                this["destination"] = story.url
                /**
                 * Team 2 is reported as the home team and team 1 as the away team. Swapping these
                 * would reverse home and away in every recap event.
                 */
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
            })

        data class NhlStatsRecapPeriodToggle(val appConfiguration: AppConfiguration?, val game: GameDataModel, val period: String)
                : AnalyticsEvent(buildParamsMap("Stats_Recap_Period_Toggle", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
            this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
            this["event_id"] = game.id
            this["event_name"] = game.gameName
            this["datetime"] = game.analyticsDateFormatted
            this["home_team"] = game.team2Name
            this["away_team"] = game.team1Name
            this["period"] = period
        })

        data class NhlStatsRecapHomePeriodToggle(val appConfiguration: AppConfiguration?, val game: GameDataModel, val player: String)
                : AnalyticsEvent(buildParamsMap("Stats_Recap_Home_Period_Toggle", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
            this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
            this["event_id"] = game.id
            this["event_name"] = game.gameName
            this["datetime"] = game.analyticsDateFormatted
            this["home_team"] = game.team2Name
            this["away_team"] = game.team1Name
            // The player argument is stored under the "period" key, so this event reports it in
            // the same field the period toggle event uses.
            this["period"] = player
        })

        /**
         * Generic Analytics Events
         */
        data class PartnersClick(val appConfiguration: AppConfiguration?, val menuItem: VzMenuItem)
            : AnalyticsEvent(buildParamsMap("Partners_Click", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
            this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
            // indexInCollection is zero-based here, so one is added to report a one-based
            // position: index 0 is sent as 1. With no index, an empty string is sent in place of a
            // number.
            this["index"] = menuItem.indexInCollection?.plus(1) ?: ""
            this["destination"] = menuItem.webUrl ?: ""
        })

        data class PartnersViewed(val appConfiguration: AppConfiguration?)
            : AnalyticsEvent(buildParamsMap("Partners", EventType.ScreenView.name, MParticle.EventType.Other) {
            this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
        })

        /**
         * Permissions Events
         */
        data class PermissionModified(val permissionType: String, val permissionStatus: String)
            : AnalyticsEvent(buildParamsMap("Permissions_Modified", EventType.CustomEvent.name, MParticle.EventType.UserPreference) {
            this["permission_type"] = permissionType
            this["permission_status"] = permissionStatus
        })
    }
}
