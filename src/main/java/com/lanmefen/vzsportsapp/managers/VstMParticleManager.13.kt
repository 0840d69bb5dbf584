package com.lanmefen.vzsportsapp.managers

import com.mparticle.MParticle
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.player.PlayerDataModel
import com.lanmefen.vzsportsapp.models.dataModels.staff.StaffDataModel
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration

object VstMParticleManager {

    // Analytics events; each one builds its parameter map and hands it to the base class.
    sealed class AnalyticsEvent(
        val params: Map<String, Any?>
    ) {

        /**
         * Each event is built from its name, an EventType name and an MParticle event type; the
         * lambda then fills the map with that event's own fields.
         */
        data class QuickBugMenuItemSelect(
            val menuItem: VzMenuItem,
            val appConfiguration: AppConfiguration?,
        ) : AnalyticsEvent(
                buildParamsMap(
                    "Quick_Bug_Select",
                    EventType.CustomEvent.name,
                    MParticle.EventType.Navigation
                ) {
                    /**
                     * Every missing value in these maps is sent as an empty string instead of
                     * null, so the key is always present in the event.
                     */
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                    this["label"] = menuItem.value ?: ""
                    this["destination"] = menuItem.webUrl ?: ""
                }
            )

        data class QuickBugOpened(
            val appConfiguration: AppConfiguration?,
        ) : AnalyticsEvent(
                buildParamsMap(
                    "Quick_Bug",
                    EventType.CustomEvent.name,
                    MParticle.EventType.Navigation
                ) {
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                }
            )

        data class RosterPlayerSelect(
            val appConfiguration: AppConfiguration?,
            val player: PlayerDataModel,
        ) : AnalyticsEvent(
                buildParamsMap(
                    "Roster_Select",
                    EventType.CustomEvent.name,
                    MParticle.EventType.Navigation
                ) {
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                    // orderIndex is incremented before it is sent, so a zero-based index of 0 is
                    // reported as 1; with no index the value is an empty string rather than a
                    // number.
                    this["index"] = player.orderIndex?.inc() ?: ""
                    this["name"] = player.name
                }
            )

        /**
         * Screen views pass EventType.ScreenView rather than CustomEvent, which is what tells them
         * apart from the select and open events that share the Navigation type.
         */
        data class RosterViewed(
            val appConfiguration: AppConfiguration?,
        ) : AnalyticsEvent(
            buildParamsMap(
                "Roster",
                EventType.ScreenView.name,
                MParticle.EventType.Navigation
            ) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
            }
        )

        data class ScheduleSelect(
            val appConfiguration: AppConfiguration?,
        ) : AnalyticsEvent(
                buildParamsMap(
                    "Schedule_Select",
                    EventType.CustomEvent.name,
                    MParticle.EventType.Navigation
                ) {
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                }
            )

        data class ScheduleTabSelect(
            val appConfiguration: AppConfiguration?,
            val destination: String,
        ) : AnalyticsEvent(
                buildParamsMap(
                    "Schedule_Menu_Select",
                    EventType.CustomEvent.name,
                    MParticle.EventType.Navigation
                ) {
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                    // Destination is passed in by the caller instead of read from a menu item, so
                    // the caller decides which tab label is recorded.
                    this["destination"] = destination
                }
            )

        data class ScheduleViewed(
            val appConfiguration: AppConfiguration?,
        ) : AnalyticsEvent(
            buildParamsMap(
                "Schedule",
                EventType.ScreenView.name,
                MParticle.EventType.Navigation
            ) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
            }
        )

        data class StaffDetail(
            val appConfiguration: AppConfiguration?,
            val staff: StaffDataModel,
        ) : AnalyticsEvent(
            buildParamsMap(
                "Staff_Detail",
                EventType.ScreenView.name,
                MParticle.EventType.Navigation
            ) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                // Position and name are stored exactly as the staff model gives them, without the
                // empty-string fallback used for mode.
                this["position"] = staff.position
                this["name"] = staff.name
            }
        )
    }

}
