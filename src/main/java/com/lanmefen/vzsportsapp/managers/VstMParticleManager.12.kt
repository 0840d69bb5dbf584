package com.lanmefen.vzsportsapp.managers

import com.mparticle.MParticle
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.player.PlayerDataModel
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration

/**
 * Holds the analytics event definitions; each event builds its parameter map once, when
 * constructed.
 */
object VstMParticleManager {

    // Analytics events whose parameters are built from the app configuration, player and menu data.
    sealed class AnalyticsEvent(val eventData: Map<String, Any>) {

        /**
         * Logged as a screen view named "Player" with no "mode" entry, unlike the other player
         * events; a null orderIndex is stored as an empty string so "position" is always present.
         */
        data class PlayerDetailsViewed(val player: PlayerDataModel) :
                AnalyticsEvent(buildParamsMap("Player", eventType = EventType.ScreenView.name, customEventType = MParticle.EventType.Navigation, builderAction = {
                    this["position"] = player.orderIndex ?: ""
                    this["name"] = player.name
                    this["number"] = player.number
                }))

        /**
         * The "social" value is the URL the caller passes in, recorded as given; "mode" falls back
         * to an empty string when appConfiguration is null, as in every event here that takes a
         * configuration.
         */
        data class PlayerDetailsSocial(val appConfiguration: AppConfiguration?, val player: PlayerDataModel, val socialUrl: String) :
                AnalyticsEvent(buildParamsMap("Player_Social", eventType = EventType.CustomEvent.name, customEventType = MParticle.EventType.Navigation, builderAction = {
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                    this["position"] = player.orderIndex ?: ""
                    this["name"] = player.name
                    this["number"] = player.number
                    this["social"] = socialUrl
                }))

        /**
         * Direction is passed through unchecked; the caller decides its wording.
         */
        data class PlayerDetailsSwipe(val appConfiguration: AppConfiguration?, val direction: String) :
                AnalyticsEvent(buildParamsMap("Player_Swipe", eventType = EventType.CustomEvent.name, customEventType = MParticle.EventType.Navigation, builderAction = {
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                    this["direction"] = direction
                }))

        data class ProfileScreenViewed(val appConfiguration: AppConfiguration?) :
                AnalyticsEvent(buildParamsMap("Profile", eventType = EventType.ScreenView.name, customEventType = MParticle.EventType.Navigation, builderAction = {
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                }))

        /**
         * Shares the name "Profile" with ProfileScreenViewed; only the event type (CustomEvent
         * instead of ScreenView) tells the two apart downstream.
         */
        data class ProfileClicked(val appConfiguration: AppConfiguration?) :
                AnalyticsEvent(buildParamsMap("Profile", eventType = EventType.CustomEvent.name, customEventType = MParticle.EventType.Navigation, builderAction = {
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                }))

        data class ProfileLoginClicked(val appConfiguration: AppConfiguration?) :
                AnalyticsEvent(buildParamsMap("Profile_Login", eventType = EventType.CustomEvent.name, customEventType = MParticle.EventType.Navigation, builderAction = {
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                }))

        /**
         * Null menu value, sectionName and webUrl become empty strings, so all four keys are
         * always sent.
         */
        data class ProfileMenuItemClicked(val appConfiguration: AppConfiguration?, val menuItem: VzMenuItem) :
                AnalyticsEvent(buildParamsMap("Profile_Select", eventType = EventType.CustomEvent.name, customEventType = MParticle.EventType.Navigation, builderAction = {
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                    this["label"] = menuItem.value ?: ""
                    this["category"] = menuItem.sectionName ?: ""
                    this["destination"] = menuItem.webUrl ?: ""
                }))
    }

}
