package com.lanmefen.vzsportsapp.managers

import com.mparticle.MParticle
import com.lanmefen.vzsportsapp.models.dataModels.event.EventDataModel
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration

/**
 * Event names and keys here are the strings the analytics backend receives, so renaming one starts
 * a new series there.
 */
object VstMParticleManager {

    // Analytics event types; each passes its parameter map to the superclass.
    sealed class AnalyticsEvent(
        val params: Map<String, Any> = emptyMap()
    ) {

        /**
         * The default reads VstAppManager.currentAppValue when the instance is created, not when
         * the event is sent, so a later app switch leaves the recorded configuration unchanged.
         * Its params never use appConfiguration, so equality compares a field the payload ignores.
         */
        data class EnrollmentEmailConfirmed(
            val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Enrollment_Email_Confirmed",
                customEventType = MParticle.EventType.Other,
                eventType = EventType.CustomEvent.name
            )
        )

        /**
         * Logged as a screen view, not a custom event, though it is built through the same
         * parameter map.
         */
        data class EventDetailsViewed(
            val appConfiguration: AppConfiguration?,
            val event: EventDataModel
        ) : AnalyticsEvent(
            params = buildParamsMap(
                eventName = "Event",
                customEventType = MParticle.EventType.Other,
                eventType = EventType.ScreenView.name
            ) {
                /**
                 * A null appConfiguration sends an empty "mode" string rather than leaving the key
                 * out, so every event of this kind carries the same keys.
                 */
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", event.id)
                put("event_name", event.name)
                put("datetime", event.analyticsDateFormatted)
            }
        )

        /**
         * Categorised as Navigation, whereas the details-screen buy buttons use Other; changing
         * the type moves the event to another category.
         */
        data class EventCalendarClicked(
            val appConfiguration: AppConfiguration?,
            val event: EventDataModel
        ) : AnalyticsEvent(
            params = buildParamsMap(
                eventName = "Calendar_Selected",
                customEventType = MParticle.EventType.Navigation,
                eventType = EventType.CustomEvent.name
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", event.id)
                put("event_name", event.name)
                put("datetime", event.analyticsDateFormatted)
            }
        )

        data class EventScheduleBuyTickets(
            val appConfiguration: AppConfiguration?,
            val event: EventDataModel
        ) : AnalyticsEvent(
            params = buildParamsMap(
                eventName = "Schedule_Buy_Tickets",
                customEventType = MParticle.EventType.Navigation,
                eventType = EventType.CustomEvent.name
            ) {
                // Unlike the event-details variants, the schedule buttons send no "event_name",
                // only the id and date.
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", event.id)
                put("datetime", event.analyticsDateFormatted)
            }
        )

        data class EventScheduleBuyParking(
            val appConfiguration: AppConfiguration?,
            val event: EventDataModel
        ) : AnalyticsEvent(
            params = buildParamsMap(
                eventName = "Schedule_Buy_Parking",
                customEventType = MParticle.EventType.Navigation,
                eventType = EventType.CustomEvent.name
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", event.id)
                put("datetime", event.analyticsDateFormatted)
            }
        )

        data class EventDetailsBuyTicketsClicked(
            val appConfiguration: AppConfiguration?,
            val event: EventDataModel
        ) : AnalyticsEvent(
            params = buildParamsMap(
                eventName = "Event_Buy_Tickets",
                customEventType = MParticle.EventType.Other,
                eventType = EventType.CustomEvent.name
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", event.id)
                put("event_name", event.name)
                put("datetime", event.analyticsDateFormatted)
            }
        )

        data class EventDetailsBuyParkingClicked(
            val appConfiguration: AppConfiguration?,
            val event: EventDataModel
        ) : AnalyticsEvent(
            params = buildParamsMap(
                eventName = "Event_Buy_Parking",
                customEventType = MParticle.EventType.Other,
                eventType = EventType.CustomEvent.name
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", event.id)
                put("event_name", event.name)
                put("datetime", event.analyticsDateFormatted)
            }
        )

        /**
         * A data object because it carries no per-event data; its params map is built once, when
         * the object is first used, and shared by every send.
         */
        data object ExperienceSwitchClicked : AnalyticsEvent(
            params = buildParamsMap(
                eventName = "Experience_Switch",
                customEventType = MParticle.EventType.Navigation,
                eventType = EventType.CustomEvent.name
            )
        )
    }

}
