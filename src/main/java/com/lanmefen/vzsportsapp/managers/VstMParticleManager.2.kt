package com.lanmefen.vzsportsapp.managers

import com.mparticle.MParticle
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration

/**
 * A null appConfiguration yields an empty "mode" value instead of dropping the key, so every event
 * that sets "mode" always carries it.
 */
object VstMParticleManager {

    /**
     * Each subclass fixes its parameters at construction through buildParamsMap, so paramsMap is a
     * snapshot of the values passed in and does not follow later changes to them.
     */
    sealed class AnalyticsEvent(val paramsMap: Map<String, Any>) {

        data class CalendarViewed(
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Calendar",
                eventType = EventType.ScreenView.name,
                customEventType = MParticle.EventType.Navigation,
                builderAction = {
                    put("mode", appConfiguration?.appNameToAnalytics().orEmpty())
                }
            )
        )

        /**
         * A null indexInCollection is reported as an empty string rather than omitted, so "index"
         * is always present; index 0 is sent as 1.
         */
        data class CarouselSelect(
            val appConfiguration: AppConfiguration?,
            val menuItem: VzMenuItem,
            val carouselLocation: String,
            val screenName: String
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Carousel_Select",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation,
                builderAction = {
                    put("mode", appConfiguration?.appNameToAnalytics().orEmpty())
                    put("screen_name", screenName)
                    put("position", carouselLocation)
                    // Reported index is 1-based
                    put("index", menuItem.indexInCollection?.plus(1) ?: "")
                    put("destination", menuItem.webUrl.orEmpty())
                }
            )
        )

        data class CreateAccountCreateClicked(
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Create_Account_Create",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation,
                builderAction = {
                    put("mode", appConfiguration?.appNameToAnalytics().orEmpty())
                }
            )
        )

        /**
         * Shares the name "Create_Account" with CreateAccountViewed; the two are told apart only
         * by event type, CustomEvent here versus ScreenView there.
         */
        data class CreateAccountSuccessful(
            val appConfiguration: AppConfiguration?,
            val method: String
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Create_Account",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Other,
                builderAction = {
                    put("mode", appConfiguration?.appNameToAnalytics().orEmpty())
                    put("login_method", method)
                }
            )
        )

        data class CreateAccountViewed(
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Create_Account",
                eventType = EventType.ScreenView.name,
                customEventType = MParticle.EventType.Navigation,
                builderAction = {
                    put("mode", appConfiguration?.appNameToAnalytics().orEmpty())
                }
            )
        )

        // region Enrollment

        data class EnrollmentAccountCreated(
            val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue,
            val mobileId: String
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Enrollment_Account_Created",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Other,
                builderAction = {
                    put("mobile_id", mobileId)
                }
            )
        )

        /**
         * The Enrollment events default appConfiguration to VstAppManager.currentAppValue, read
         * when the event is built, yet none of them puts "mode" into the map.
         */
        data class EnrollmentCreateAccountContinue(
            val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Enrollment_Create_Account_Continue",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation
            )
        )

        /**
         * Logged as a ScreenView by name but with the Other custom type, unlike CalendarViewed and
         * CreateAccountViewed, which use Navigation.
         */
        data class EnrollmentCreateAccountPage(
            val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Enrollment_Create_Account_Page",
                eventType = EventType.ScreenView.name,
                customEventType = MParticle.EventType.Other
            )
        )

        // endregion
    }
}
