/*
 * Defines the actions the schedule screen can emit: tab and day selection, sponsor banner taps,
 * and game buttons that each carry the whole GameDataModel.
 */
package com.lanmefen.vzsportsapp.ui.schedule

import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel

sealed interface ScheduleEvent {
    class OnTabChanged(val index: Int) : ScheduleEvent
    class OnDayClicked(val dayKey: Long) : ScheduleEvent

    /**
     * isCalendarMode defaults to false, so callers outside calendar mode can leave it out. The
     * parking event below uses the same default.
     */
    class OnBuyTicketsClicked(val game: GameDataModel, val isCalendarMode: Boolean = false) : ScheduleEvent
    class OnBuyParkingClicked(val game: GameDataModel, val isCalendarMode: Boolean = false) : ScheduleEvent
    class OnMatchStatsClicked(val game: GameDataModel) : ScheduleEvent
    class OnPreviewClicked(val game: GameDataModel) : ScheduleEvent
    class OnTuneInClicked(val game: GameDataModel) : ScheduleEvent
    class OnSponsorBannerClicked(val item: VzMenuItem) : ScheduleEvent
}
