package com.lanmefen.vzsportsapp.managers

import com.mparticle.MParticle
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration

/**
 * Holds the analytics event definitions; each event's parameter map is fixed when the event object
 * is constructed.
 */
object VstMParticleManager {

    /**
     * Sealed class representing all analytics events in the application.
     * Each event carries the parameter map built for it from its name, event type and mParticle event type.
     */
    sealed class AnalyticsEvent {

        /**
         * The map is built from the constructor argument, so a data class copy with a new
         * configuration gets a freshly built map.
         */
        data class ExperienceSwitchSelect(val appConfiguration: AppConfiguration) : AnalyticsEvent(
            buildParamsMap(
                "Experience_Switch_Select",
                EventType.CustomEvent.name,
                MParticle.EventType.Navigation
            ) {
                /**
                 * Unlike the game events, the configuration here is non-null and is sent by its
                 * raw name, not appNameToAnalytics().
                 */
                put("value", appConfiguration.name)
            }
        )

        data class GameCalendarDayClicked(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean = false
        ) : AnalyticsEvent(
            buildParamsMap(
                "Calendar_Select",
                EventType.CustomEvent.name,
                MParticle.EventType.Navigation
            ) {
                // A null configuration still sends "mode", as an empty string, so every event of
                // this kind carries the same keys.
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", game.id)
                put("event_name", game.gameName)
                put("datetime", game.analyticsDateFormatted)
                put("opponent", game.opponentTeamNameString)
                put("home_team", game.homeTeamName)
                put("away_team", game.visitTeamName)
                // The default of false means callers that never pass isLive report the game as not
                // live rather than leaving the key out.
                put("is_live", isLive)
            }
        )

        data class GameScheduleBuyTickets(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean = false
        ) : AnalyticsEvent(
            buildParamsMap(
                "Schedule_Buy_Tickets",
                EventType.CustomEvent.name,
                MParticle.EventType.Navigation
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", game.id)
                put("event_name", game.gameName)
                put("datetime", game.analyticsDateFormatted)
                put("opponent", game.opponentTeamNameString)
                put("home_team", game.homeTeamName)
                put("away_team", game.visitTeamName)
                put("is_live", isLive)
            }
        )

        data class GameScheduleBuyParking(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean = false
        ) : AnalyticsEvent(
            buildParamsMap(
                "Schedule_Buy_Parking",
                EventType.CustomEvent.name,
                MParticle.EventType.Navigation
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", game.id)
                put("event_name", game.gameName)
                put("datetime", game.analyticsDateFormatted)
                put("opponent", game.opponentTeamNameString)
                put("home_team", game.homeTeamName)
                put("away_team", game.visitTeamName)
                put("is_live", isLive)
            }
        )

        /**
         * Carries only the mode, id, name and date keys; the opponent, team and live keys of the
         * other schedule events are left out.
         */
        data class GameScheduleMatchStats(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel
        ) : AnalyticsEvent(
            buildParamsMap(
                "Schedule_Match_Stats",
                EventType.CustomEvent.name,
                MParticle.EventType.Navigation
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", game.id)
                put("event_name", game.gameName)
                put("datetime", game.analyticsDateFormatted)
            }
        )

        /**
         * The only event here marked as a screen view; the rest are custom events, though all use
         * the Navigation mParticle type.
         */
        data class ForgotPasswordViewed(
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            buildParamsMap(
                "Forgot_Password",
                EventType.ScreenView.name,
                MParticle.EventType.Navigation
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            }
        )

        data class ForgotPasswordResetPasswordClicked(
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            buildParamsMap(
                "Forgot_Password_Reset_Password",
                EventType.CustomEvent.name,
                MParticle.EventType.Navigation
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            }
        )
    }
}
