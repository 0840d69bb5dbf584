package com.lanmefen.vzsportsapp.managers

import com.mparticle.MParticle
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration

/**
 * Holds the analytics event types; each subclass builds its parameter map once, at construction,
 * via buildParamsMap, so the map reflects the arguments as they were then.
 */
object VstMParticleManager {

    sealed class AnalyticsEvent(
        val params: Map<String, Any>
    ) {

        /**
         * A null configuration still sends mode, as an empty string, so the key is never dropped.
         */
        data class MoreOpen(
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(buildParamsMap(
            eventName = "More",
            eventType = EventType.CustomEvent.name,
            customEventType = MParticle.EventType.Navigation,
            builderAction = {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
            }
        ))

        /**
         * Null menu item fields become empty strings, so label, category and destination are
         * always present in the map, even when blank.
         */
        data class MoreSelect(val appConfiguration: AppConfiguration?, val data: VzMenuItem)
            : AnalyticsEvent(buildParamsMap(
            eventName = "More_Select",
            eventType = EventType.CustomEvent.name,
            customEventType = MParticle.EventType.Navigation,
            builderAction = {
                val defaultValue = ""
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["label"] = data.value ?: defaultValue
                this["category"] = data.sectionName ?: defaultValue
                this["destination"] = data.deepLink ?: defaultValue
            }
        ))

        /**
         * The appConfiguration default is read from VstAppManager when the event is created, yet
         * only account goes into the params, so no mode is sent for link events.
         */
        data class ManageThirdPartyAccountsLink(val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue,
                                                val account: String)
            : AnalyticsEvent(buildParamsMap(
            eventName = "Manage_Third_Party_Accounts_Link",
            eventType = EventType.CustomEvent.name,
            customEventType = MParticle.EventType.Navigation,
            builderAction = {
                this["account"] = account
            }
        ))

        data class ManageThirdPartyAccountsUnlink(val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue,
                                                  val account: String)
            : AnalyticsEvent(buildParamsMap(
            eventName = "Manage_Third_Party_Accounts_Unlink",
            eventType = EventType.CustomEvent.name,
            customEventType = MParticle.EventType.Navigation,
            builderAction = {
                this["account"] = account
            }
        ))

        /**
         * Sent as a screen view rather than a custom event, unlike the other events here.
         */
        data class MyInfoScreenViewed(val appConfiguration: AppConfiguration?) : AnalyticsEvent(buildParamsMap(
            eventName = "My_Info",
            eventType = EventType.ScreenView.name,
            customEventType = MParticle.EventType.Navigation,
            builderAction = {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
            }
        ))



        /**
         * The game's team2Name is sent as home_team and team1Name as away_team; swapping these
         * would invert every reported matchup. A null game leaves every game field empty while
         * destination and is_live are still sent.
         */
        data class NhlGameDetailsTabToggle(val appConfiguration: AppConfiguration?,
                                           val game: GameDataModel?,
                                           val tabName: String,
                                           val isLive: Boolean)
            : AnalyticsEvent(buildParamsMap(
            eventName = "Stats_Header_Toggle",
            eventType = EventType.CustomEvent.name,
            customEventType = MParticle.EventType.Navigation,
            builderAction = {
                val defaultValue = ""
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["destination"] = tabName
                this["is_live"] = isLive
                this["datetime"] = game?.analyticsDateFormatted ?: defaultValue
                this["home_team"] = game?.team2Name ?: defaultValue
                this["away_team"] = game?.team1Name ?: defaultValue
                this["event_id"] = game?.id ?: defaultValue
                this["event_name"] = game?.gameName ?: defaultValue
            }
        ))
    }
}
