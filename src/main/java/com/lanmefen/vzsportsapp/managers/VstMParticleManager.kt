package com.lanmefen.vzsportsapp.managers

import com.mparticle.MParticle
import com.lanmefen.utils.analytics.VzAnalyticsManager
import com.lanmefen.utils.logs.mparticle.MPArticleLogger
import com.lanmefen.vzsportsapp.extensions.printToLog
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration

/*
 * VstMParticleManager
 *
 * Singleton class object that handles all tracking and logging of VZ app analytics
 *
 * */
object VstMParticleManager {
    /** MARK: reused constants
     *
     */
    private const val eventNameParam = "event name"
    /**
     * "eventType" and "Event Type" are separate keys. The first selects screen or custom routing
     * and the second carries the MParticle event type, so they must not be merged.
     */
    private const val eventTypeParam = "eventType"

    private const val customEventTypeParam = "Event Type"

    /*
    * MParticle logEvent Fun
    * */
    private fun logEvent(attributes: Map<String, Any>) {
        // Routing depends only on the eventType value matching EventType.ScreenView.name exactly.
        // A map without that key falls back to "" and is sent as a custom event.
        if ((attributes.getOrDefault(eventTypeParam, "") == EventType.ScreenView.name)) {
            attributes.printToLog("#MParticle ScreenView", "Attributes: ")

            // The screen name comes from the "event name" key. If that key is absent, the screen
            // is logged under an empty name.
            MPArticleLogger.logScreen(
                attributes.getOrDefault(eventNameParam, "").toString(),
                attributes
            )
        } else {
            attributes.printToLog("#MParticle CustomView", "Attributes: ")
            VzAnalyticsManager.logEventFwk(attributes)
        }
    }

    /**
     * MARK: <=== Sealed Analytics Events ===
     *
     */
    fun logEvent(event: AnalyticsEvent) {
        // The sealed event's prebuilt map goes through the same screen or custom routing as raw
        // attribute maps.
        logEvent(event.params)
    }

    private fun buildParamsMap(
        eventName: String,
        eventType: String,
        customEventType: MParticle.EventType = MParticle.EventType.Navigation,
        builderAction: MutableMap<String, Any>.() -> Unit = {}
    ): Map<String, Any> {
        return buildMap<String, Any> {
            this[eventNameParam] = eventName
            this[eventTypeParam] = eventType
            // Stores the MParticle.EventType enum value itself, not its name, so consumers of the
            // map receive an enum instance under this key.
            this[customEventTypeParam] = customEventType

            // Runs after the three base keys are written, so an event's builder can overwrite any
            // of them.
            builderAction(this)
        }
    }

    /**
     * Params are computed once, when the event instance is constructed, so logging the same
     * instance again sends the same values. The empty default has no eventType, so it would be
     * routed as a custom event.
     */
    sealed class AnalyticsEvent(
        val params: Map<String, Any> = emptyMap()
    ) {

        /**
         * MARK: Authentication
         * */
        data class AuthenticationViewed(val appConfiguration: AppConfiguration?) : AnalyticsEvent(
            params = buildParamsMap(
                "Authentication",
                EventType.ScreenView.name,
                MParticle.EventType.Navigation
            ) {
                /** Params Key Value */
                val mode = appConfiguration?.appNameToAnalytics().orEmpty()
                /**
                 * When appConfiguration is null, mode is sent as an empty string, so the key is
                 * always present.
                 */
                this["mode"] = mode
            }
        )

        /**
         * MARK: -Buy Tickets Events
         */
        data class CalendarEventBuyTickets(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean = false
        ) : AnalyticsEvent(
            params = buildParamsMap(
                "Schedule_Buy_Parking",
                EventType.CustomEvent.name,
                MParticle.EventType.Navigation
            ) {
                /** Params Key Value */
                val mode = appConfiguration?.appNameToAnalytics().orEmpty()

                this["mode"] = mode
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["opponent"] = game.opponentTeamNameString
                this["home_team"] = game.homeTeamName
                this["away_team"] = game.visitTeamName
                // Defaults to false when the caller does not pass a live state.
                this["is_live"] = isLive
            }
        )

        /**
         * MARK: -Buy Parking Events
         */
        data class CalendarEventBuyParking(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel
        ) : AnalyticsEvent(
            params = buildParamsMap(
                "Schedule_Buy_Parking",
                EventType.CustomEvent.name,
                MParticle.EventType.Navigation
            ) {
                /** Params Key Value */
                val mode = appConfiguration?.appNameToAnalytics().orEmpty()

                this["mode"] = mode
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
            }
        )

        /**
         * MARK:- Article Events
         */

        /**
         * Tracked when the user selects an article in the feed;
         * records the article position, id, title and destination url.
         */
        data class ArticleClicked(
            val article: StoryDataModel,
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            params = buildParamsMap(
                "Feed_Select",
                EventType.CustomEvent.name,
                MParticle.EventType.Navigation
            ) {
                /** Params Key Value */
                val mode = appConfiguration?.appNameToAnalytics().orEmpty()

                this["mode"] = mode
                // The feed index is zero-based and analytics reports it one-based, so index 0 is
                // sent as 1. A null index is sent as an empty string rather than omitted.
                this["index"] = article.index?.plus(1) ?: ""
                this["article_id"] = article.id
                this["article_name"] = article.title
                this["destination"] = article.url
            }
        )

        /**
         * Calendar - Select
         */
        data class CalendarSelect(
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            params = buildParamsMap(
                "Calendar_Select",
                EventType.CustomEvent.name,
                MParticle.EventType.Navigation
            ) {
                /** Params Key Value */
                val mode = appConfiguration?.appNameToAnalytics().orEmpty()

                this["mode"] = mode
            }
        )

        /**
         * Banner - Click
         */
        data class BannerClicked(
            val screenName: String,
            val bannerLocation: String,
            val menuItem: VzMenuItem,
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            params = buildParamsMap(
                "Banner_Click",
                EventType.CustomEvent.name,
                MParticle.EventType.Navigation
            ) {
                /** Params Key Value */
                val mode = appConfiguration?.appNameToAnalytics().orEmpty()

                this["mode"] = mode
                this["screen_name"] = screenName
                this["position"] = bannerLocation
                // A null webUrl is sent as an empty string so the destination key is always
                // present.
                this["destination"] = menuItem.webUrl.orEmpty()
            }
        )
    }
}
