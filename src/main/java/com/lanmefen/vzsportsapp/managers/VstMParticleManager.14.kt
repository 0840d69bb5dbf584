package com.lanmefen.vzsportsapp.managers

import com.mparticle.MParticle
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.dataModels.staff.StaffDataModel
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration

object VstMParticleManager {

    // Each analytics event builds its parameter map on construction and passes it to its parent.
    sealed class AnalyticsEvent(
        val paramsMap: Map<String, Any>
    ) {

        /**
         * Named as a custom event but sent with the Navigation event type, like every event in
         * this class.
         */
        data class StaffDetailsSocial(
            val appConfiguration: AppConfiguration?,
            val staff: StaffDataModel,
            val socialUrl: String
        ) : AnalyticsEvent(
            paramsMap = buildParamsMap("Staff_Detail_Social", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                /**
                 * A null configuration still produces a mode entry, sent as an empty string, so
                 * every event in this class always carries the mode key.
                 */
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                /**
                 * A null staff index is replaced by an empty string, so position can arrive as
                 * either a number or a string.
                 */
                put("position", staff.index ?: "")
                put("name", staff.name)
                put("social", socialUrl)
            }
        )

        data class StaffSelect(
            val appConfiguration: AppConfiguration?,
            val staff: StaffDataModel
        ) : AnalyticsEvent(
            paramsMap = buildParamsMap("Staff_Select", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                // index is shifted by one here, so a staff index of 0 is sent as 1; the
                // Staff_Detail_Social event sends the raw index unchanged, so the two events
                // differ for the same staff member.
                put("index", staff.index?.plus(1) ?: "")
                put("name", staff.name)
            }
        )

        data class StaffViewed(
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            paramsMap = buildParamsMap("Staff", EventType.ScreenView.name, MParticle.EventType.Navigation) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            }
        )

        data class StandingsToggle(
            val appConfiguration: AppConfiguration?,
            val group: String
        ) : AnalyticsEvent(
            paramsMap = buildParamsMap("Standings_Toggle", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("group", group)
            }
        )

        data class StandingsViewed(
            val appConfiguration: AppConfiguration?,
            val group: String? = null
        ) : AnalyticsEvent(
            paramsMap = buildParamsMap("Standings", EventType.ScreenView.name, MParticle.EventType.Navigation) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                // The group key is added only when a group is given, so a screen view without one
                // carries just the mode entry rather than an empty group value.
                group?.let {
                    put("group", group)
                }
            }
        )

        data class StatisticViewed(
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            paramsMap = buildParamsMap("Statistics", EventType.ScreenView.name, MParticle.EventType.Navigation) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            }
        )

        data class StatsBoxScoreTeamViewed(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean
        ) : AnalyticsEvent(
            paramsMap = buildParamsMap("Stats_Box_Score_Team", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", game.id)
                put("event_name", game.gameName)
                put("datetime", game.analyticsDateFormatted)
                // is_live is sent as a Boolean value, not as text, because the map holds Any.
                put("is_live", isLive)
            }
        )
    }
}
