/*
 * Wraps scheduleListContent as a LazyListScope function, so the list-building code can be handed
 * to a lazy list. The wrapper keeps the rows, colors, click callbacks, modifier cache and week
 * height it was built with. Each invoke forwards all of these stored values unchanged, along with
 * the scope it receives. As a result, the rows are always rebuilt from the items list that was
 * captured at construction.
 */
package com.lanmefen.vzsportsapp.ui.schedule

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.unit.Dp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.utils.compose.ModifierCacheHolder

class ScheduleListScopeLambda(
    private val items: List<ScheduleRow>,
    private val useSameBackground: Boolean,
    private val colorConfig: VstColorConfig,
    private val onMatchStatsClicked: (ScheduleEvent.OnMatchStatsClicked) -> Unit,
    private val onBuyTicketsClicked: (ScheduleEvent.OnBuyTicketsClicked) -> Unit,
    private val onBuyParkingClicked: (ScheduleEvent.OnBuyParkingClicked) -> Unit,
    private val onTuneInClicked: (ScheduleEvent.OnTuneInClicked) -> Unit,
    private val onPreviewClicked: (ScheduleEvent.OnPreviewClicked) -> Unit,
    private val modifierCacheHolder: ModifierCacheHolder,
    private val onDayChanged: (ScheduleEvent) -> Unit,
    private val weekHeight: Dp,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scheduleListContent(items, useSameBackground, colorConfig, onMatchStatsClicked, onBuyTicketsClicked, onBuyParkingClicked, onTuneInClicked, onPreviewClicked, modifierCacheHolder, onDayChanged, weekHeight, scope)
    }
}
