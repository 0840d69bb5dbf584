/*
 * Stores every ScheduleCompose argument so that the call can be repeated later as a (Composer,
 * Int) function. Each invoke passes the same items, list state, callbacks and flag values that
 * were captured at construction.
 */
package com.lanmefen.vzsportsapp.ui.schedule

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.lanmefen.vzsportsapp.config.VstColorConfig

// Restarts the schedule list composition with the captured arguments and change flags.
class ScheduleComposeLambda(
    private val modifier: Modifier,
    private val colorConfig: VstColorConfig,
    private val listState: LazyListState,
    private val items: List<ScheduleRow>,
    private val onMatchStatsClicked: (ScheduleEvent.OnMatchStatsClicked) -> Unit,
    private val onBuyTicketsClicked: (ScheduleEvent.OnBuyTicketsClicked) -> Unit,
    private val onBuyParkingClicked: (ScheduleEvent.OnBuyParkingClicked) -> Unit,
    private val onTuneInClicked: (ScheduleEvent.OnTuneInClicked) -> Unit,
    private val onPreviewClicked: (ScheduleEvent.OnPreviewClicked) -> Unit,
    private val onDayChanged: (ScheduleEvent) -> Unit,
    private val useSameBackground: Boolean,
    private val changed: Int,
    private val changed1: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Only the composer and changedFlags come from the caller. The values changed, changed1 and
     * defaults stay as they were captured at construction, so they are identical on every call.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        ScheduleCompose(modifier, colorConfig, listState, items, onMatchStatsClicked, onBuyTicketsClicked, onBuyParkingClicked, onTuneInClicked, onPreviewClicked, onDayChanged, useSameBackground, changed, changed1, defaults, composer, changedFlags)
    }
}
