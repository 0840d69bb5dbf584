/*
 * Draws one lazy-list row, chosen by index from items. It picks a background color and then
 * branches on the row's kind to the matching game or month composable. Each game row receives only
 * the callbacks it uses. Month rows share a modifier taken from modifierCacheHolder, together with
 * the day-change callback and the week height.
 */
package com.lanmefen.vzsportsapp.ui.schedule

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.utils.compose.ModifierCacheHolder

// Renders one schedule row; odd rows use the secondary color unless useSameBackground is set.
class ScheduleRowContent(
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
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int): Unit {
        // index must be within the bounds of items, because an out-of-range index throws. The item
        // count the list uses must therefore come from this same list.
        val row = items[index]
        // Example: with useSameBackground false, indexes 0 and 2 get primaryColor and index 3 gets
        // secondaryColor. With useSameBackground true, every row gets primaryColor.
        val rowColor = if (useSameBackground) colorConfig.primaryColor else if (index % 2 == 0) colorConfig.primaryColor else colorConfig.secondaryColor
        when (row) {
            is ScheduleRow.FinalGame -> FinalGame(row.game, rowColor, colorConfig, onMatchStatsClicked)
            is ScheduleRow.FutureGame -> FutureGame(colorConfig, row.game, row.sponsor, rowColor, onBuyTicketsClicked, onBuyParkingClicked, onTuneInClicked)
            is ScheduleRow.NextGame -> NextGame(colorConfig, row.game, row.sponsor, rowColor, row.buttons)
            is ScheduleRow.LiveGame -> LiveGameCell(row.data, row.data.game, colorConfig, rowColor, onBuyTicketsClicked, onBuyParkingClicked, onMatchStatsClicked, onPreviewClicked, onTuneInClicked)
            is ScheduleRow.Month -> {
                // The lambda builds 2 dp horizontal padding, full width and a backgroundColor
                // fill. It is stored under the fixed key team_month_view, so every month row looks
                // it up with the same key.
                val modifier = modifierCacheHolder.getOrCreate("team_month_view") {
                    Modifier.padding(horizontal = 2.dp).fillMaxWidth().drawBehind {
                        drawRect(colorConfig.backgroundColor)
                    }
                }
                SportScheduleMonthView(modifierCacheHolder, modifier, row.monthConfig, onDayChanged, weekHeight)
            }
        }
    }
}
