package com.lanmefen.vzsportsapp.managers

import com.mparticle.MParticle
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration

/**
 * Holds every analytics event type; each event is an immutable data class whose parameter map is
 * fixed at construction.
 */
object VstMParticleManager {

    // Each event builds its parameter map once, when it is created
    sealed class AnalyticsEvent(val params: Map<String, Any>) {

        // MARK: Stats
        data class StatsRecapViewed(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean
        ) : AnalyticsEvent(
            buildParamsMap("Stats_Recap", EventType.ScreenView.name, MParticle.EventType.Navigation) {
                /**
                 * A null app configuration yields an empty "mode" rather than omitting the key,
                 * keeping the same keys on every event.
                 */
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", game.id)
                put("event_name", game.gameName)
                put("datetime", game.analyticsDateFormatted)
                /**
                 * Stored as a Boolean, not a string, so the map's Any values mix types.
                 */
                put("is_live", isLive)
            }
        ) // properties: appConfiguration, game, isLive
        // end of stats_recap_viewed

        data class StatsRecapArticleSelect(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val article: StoryDataModel
        ) : AnalyticsEvent(
            buildParamsMap("Stats_Recap_Select", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                // A null article index is sent as an empty string, so the "index" key is always
                // present in the map.
                val articleIndex = article.index ?: ""
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", game.id)
                put("event_name", game.gameName)
                put("datetime", game.analyticsDateFormatted)
                put("is_live", isLive)
                put("index", articleIndex)
                put("destination", article.url)
                put("label", article.title)
            }
        ) // end of stats_recap_select

        // MARK: Team
        data class TeamTabToggle(
            val appConfiguration: AppConfiguration?,
            val tabName: String
        ) : AnalyticsEvent(
            buildParamsMap("Team_Toggle", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                // Same "mode" fallback as the stats events, so the key is always present.
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("team_toggle", tabName)
            }
        ) // properties: appConfiguration, tabName
        // end of team_toggle

        data class TeamTabSelect(
            val appConfiguration: AppConfiguration?,
            val destination: String
        ) : AnalyticsEvent(
            buildParamsMap("Team_Menu_Select", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("destination", destination)
            }
        ) // end of team_menu_select

        // Sponsor Item Select
        data class ToolbarSponsorClick(
            val appConfiguration: AppConfiguration?,
            val menuItem: VzMenuItem
        ) : AnalyticsEvent(
            buildParamsMap("Sponsor_Select", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                // Menu items without a web URL still report a "destination", as an empty string.
                put("destination", menuItem.webUrl ?: "")
            }
        ) // properties: appConfiguration, menuItem
        // end of sponsor_select
    } // end of analyticsEvent

    // MARK: - Custom Event Types (Helper)
    sealed class EventType(val name: String) {
        /**
         * The string passed here, not the object name, is what buildParamsMap receives through
         * EventType.name.
         */
        data object CustomEvent : EventType("Custom Event")
        data object ScreenView : EventType("Screen View")
    } // end of EventType
}
