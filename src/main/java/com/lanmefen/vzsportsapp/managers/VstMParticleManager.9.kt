package com.lanmefen.vzsportsapp.managers

import com.mparticle.MParticle
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration

// The nested analytics event types of VstMParticleManager.
// Each event passes its parameters to the manager's helper, which builds the parameter map.
// Members used here but declared elsewhere in this object:
//   private constructor()
//   private fun buildParamsMap(eventName: String, eventType: String, customEventType: MParticle.EventType, builderAction: MutableMap<String, Any?>.() -> Unit): Map<String, Any?>
//   abstract class EventType
object VstMParticleManager {

    /**
     * Each event's parameter map is built once, at construction, from the values passed in. Later
     * changes to game or story objects are not reflected in an event already created.
     */
    sealed class AnalyticsEvent(val paramsMap: Map<String, Any?>) {
        /**
         * Screen view for the stats media screen, carrying only the shared game fields.
         */
        data class NhlStatsMedia(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val isStarted: Boolean
        ) : AnalyticsEvent(
            VstMParticleManager.buildParamsMap(
                "Stats_Media",
                EventType.ScreenView.name,
                MParticle.EventType.Navigation
            ) {
                /**
                 * A null configuration sends an empty string rather than omitting "mode", so the
                 * key is always present.
                 */
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", game.id)
                put("event_name", game.gameName)
                put("datetime", game.analyticsDateFormatted)
                put("is_live", isLive)
                put("is_started", isStarted)
                /**
                 * team2Name is reported as home_team and team1Name as away_team. Every event here
                 * uses this mapping, so swapping it in one place would make events disagree.
                 */
                put("home_team", game.team2Name)
                put("away_team", game.team1Name)
            }
        )

        /**
         * Custom event fired when a story is picked from the stats media screen. It adds the story
         * title as "text" and its URL as "destination" to the shared game fields.
         */
        data class NhlStatsMediaSelect(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val isStarted: Boolean,
            val story: StoryDataModel
        ) : AnalyticsEvent(
            VstMParticleManager.buildParamsMap(
                "Stats_Media_Select",
                EventType.CustomEvent.name,
                MParticle.EventType.Navigation
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", game.id)
                put("event_name", game.gameName)
                put("datetime", game.analyticsDateFormatted)
                put("is_live", isLive)
                put("is_started", isStarted)
                put("text", story.title)
                put("destination", story.url)
                put("home_team", game.team2Name)
                put("away_team", game.team1Name)
            }
        )

        /**
         * Screen view for the play-by-play tab. Same shared fields as Stats_Media plus the
         * selected period string, passed through unchanged.
         */
        data class NhlStatsPlayByPlay(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val isStarted: Boolean,
            val period: String
        ) : AnalyticsEvent(
            VstMParticleManager.buildParamsMap(
                "Stats_Play_By_Play",
                EventType.ScreenView.name,
                MParticle.EventType.Navigation
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", game.id)
                put("event_name", game.gameName)
                put("datetime", game.analyticsDateFormatted)
                put("is_live", isLive)
                put("is_started", isStarted)
                put("period", period)
                put("home_team", game.team2Name)
                put("away_team", game.team1Name)
            }
        )

        /**
         * Custom event for the play-by-play chart toggle. The period argument is sent under the
         * key "stats_matchup_chart_toggle", not "period", so dashboards keyed on "period" won't
         * see it.
         */
        data class NhlStatsPlayByPlayChartToggle(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val isStarted: Boolean,
            val period: String
        ) : AnalyticsEvent(
            VstMParticleManager.buildParamsMap(
                "Stats_Play_By_Play_Chart_Toggle",
                EventType.CustomEvent.name,
                MParticle.EventType.Navigation
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", game.id)
                put("event_name", game.gameName)
                put("datetime", game.analyticsDateFormatted)
                put("is_live", isLive)
                put("is_started", isStarted)
                put("stats_matchup_chart_toggle", period)
                put("home_team", game.team2Name)
                put("away_team", game.team1Name)
            }
        )
    }
}
