package com.lanmefen.vzsportsapp.managers

import com.mparticle.MParticle
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.event.EventDataModel
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsapp.utils.linkingAccount.LinkType

object VstMParticleManager {

    // Each event builds its parameter map up front and hands it to the base class.
    sealed class AnalyticsEvent(val params: Map<String, Any?>) {

        /**
         * The default reads VstAppManager.currentAppValue when the event is constructed, not when
         * it is sent.
         */
        data class HomeScreenView(val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue, val isMatchDay: Boolean? = null) : AnalyticsEvent (
                buildParamsMap(
                    eventName = "Home_Screen",
                    eventType = EventType.ScreenView.name,
                    customEventType = MParticle.EventType.Navigation
                ) {
                    /**
                     * A null configuration still sends the mode key, as an empty string.
                     */
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                    /**
                     * Match_Day is added only when the caller passes a value, so the default omits
                     * the key instead of sending null.
                     */
                    if (isMatchDay != null) {
                        this["Match_Day"] = isMatchDay
                    }
                }
        )

        data class HomeCalendarSelect(val game: GameDataModel, val appConfiguration: AppConfiguration?) : AnalyticsEvent (
            buildParamsMap(
                eventName = "Home_Calendar_Select",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation
            ) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                // The index is sent one-based, so a game at index 0 reports 1; a null index is
                // sent as an empty string rather than dropped.
                this["index"] = game.index?.plus(1) ?: ""
                this["event_name"] = game.opponentLogo
                this["event_date"] = game.analyticsDateFormatted
            }
        )

        data class HomeLiveStatsClicked(val appConfiguration: AppConfiguration?) : AnalyticsEvent (
            buildParamsMap(
                eventName = "Home_Live_Stats",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation
            ) { this["mode"] = appConfiguration?.appNameToAnalytics() ?: "" }
        )

        data class HomeUpcomingEvent(val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue, val event: EventDataModel, val index: Int) : AnalyticsEvent (
            buildParamsMap(
                eventName = "Home_Upcoming_Event",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation
            ) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                // The list position is zero-based here and reported one-based, so index 2 is sent
                // as 3.
                this["index"] = index.plus(1)
                this["event_id"] = event.id
                this["event_name"] = event.name
            }
        )

        data class HomeViewAll(val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue) : AnalyticsEvent (
            buildParamsMap(
                eventName = "Home_View_All",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation
            ) { this["mode"] = appConfiguration?.appNameToAnalytics() ?: "" }
        )

        data class HomeSelect(val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue, val menuItem: VzMenuItem) : AnalyticsEvent (
            buildParamsMap(
                eventName = "Home_Select",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation
            ) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                // Unlike the other index params, sortOrder is sent as a string as is, with no
                // one-based shift.
                this["index"] = menuItem.sortOrder?.toString() ?: ""
                this["label"] = menuItem.value ?: ""
                this["destination"] = menuItem.webUrl ?: ""
            }
        )

        /**
         * The event name is built from linkType.id, e.g. an id of "X" gives "Link_X_Account", and
         * no block is passed, so the map holds only what buildParamsMap itself adds.
         */
        data class LinkAXSAccount(val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue, val linkType: LinkType) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Link_${linkType.id}_Account",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Other
            )
        )
    }
}
