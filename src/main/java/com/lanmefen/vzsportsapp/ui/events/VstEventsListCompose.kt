/*
 * Renders the events screen: a toolbar-colored column with a back toolbar, a two-tab switcher and
 * a refreshable area that shows either events grouped by month under sticky headers or a calendar
 * of month grids and event rows. All content comes from one VstEventsViewStateHolder, whose
 * toolbarConfigFlow, currentTab, sponsorBanner, eventsMap and calendarList feed the views, and
 * user interactions are forwarded to its actions. EventsContent picks the branch from currentTab.
 * EventList and CalendarList receive the parent ColumnScope so their LazyColumn can take the
 * remaining height through weight.
 */
package com.lanmefen.vzsportsapp.ui.events

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.common.collect.ImmutableList
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.ui.schedule.EventMonthView
import com.lanmefen.vzsportsapp.ui.schedule.ScheduleTab
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.ui.shared.SponsorBanner
import com.lanmefen.vzsportsapp.ui.shared.ToolbarSponsorTeamLogoWithBack
import com.lanmefen.vzsportsapp.ui.widgets.customTabs.CustomTabs
import com.lanmefen.vzsportsapp.utils.compose.ModifierCacheHolder
import com.lanmefen.vzsportsapp.utils.compose.fontBold

/**
 * Top-level screen; it holds no state of its own beyond the two remembered scroll states and reads
 * everything else from the holder on each recomposition.
 */
@Composable
@Suppress("MagicNumber")
fun EventsContent(state: VstEventsViewStateHolder) {
    // drawBehind comes before statusBarsPadding, so the toolbar color also fills the status bar
    // inset above the toolbar.
    Column(
        modifier = Modifier
            .drawBehind { drawRect(color = state.colorConfig.toolbarColor) }
            .statusBarsPadding()
            .fillMaxSize()
    ) {
        // collectAsState recomposes this part whenever the flow emits a new toolbar config.
        val config = state.toolbarConfigFlow.collectAsState().value
        ToolbarSponsorTeamLogoWithBack(
            onBackClicked = state.actions::onBack,
            toolbarConfig = config,
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind { drawRect(color = state.colorConfig.backgroundColor) }
        ) {
            // The selected tab is found by position, so the order of names here must agree with
            // ScheduleTab index values: List at 0, Calendar at 1.
            CustomTabs(
                tabs = ImmutableList.of(
                    ScheduleTab.List.tabName,
                    ScheduleTab.Calendar.tabName,
                ),
                selectedTabIndex = state.currentTab.index,
                onTabClicked = state.actions::onTabChanged,
            )
            BoxWithLoading(state = state,
                modifier = Modifier.fillMaxWidth().weight(1f),
                onRefresh = state.actions::onRefresh) {
                Column(Modifier.fillMaxWidth().weight(1f)) {
                    // Both states are remembered above the tab switch, so each tab keeps its own
                    // scroll position while the other tab is shown, as long as this column stays
                    // composed.
                    val listState = rememberLazyListState()
                    val calendarState = rememberLazyListState()
                    state.sponsorBanner?.let {
                        SponsorBanner(
                            item = it,
                            onClick = state.actions::onMenuItemClicked,
                        )
                    }
                    // Any tab other than List shows the calendar.
                    when (state.currentTab) {
                        ScheduleTab.List -> EventList(
                            scope = this,
                            holder = state,
                            state = listState,
                        )

                        else -> CalendarList(
                            scope = this,
                            holder = state,
                            state = calendarState,
                            colorConfig = state.colorConfig,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Lists every event under a sticky month header.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
@Suppress("MagicNumber")
private fun EventList(
    scope: ColumnScope,
    holder: VstEventsViewStateHolder,
    state: LazyListState,
) {
    // ColumnScope is needed for weight, which lets the list take the height left after the sponsor
    // banner.
    with(scope) {
        // Bottom content padding equal to the navigation bar inset keeps the last row from sitting
        // under the system bar.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f),
            state = state,
            contentPadding = WindowInsets.navigationBars.asPaddingValues()
        ) {
            // Each map entry adds one sticky header followed by that month's events, so months
            // appear in the map's iteration order.
            holder.eventsMap.forEach { (m, e) ->
                stickyHeader {
                    MonthLabel(
                        month = m,
                        colorConfig = holder.colorConfig,
                    )
                }
                // Items are added by index without keys, so row identity is positional within each
                // month.
                items(e.size) {
                    with(e[it]) {
                        Event(
                            modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
                            colorConfig = holder.colorConfig,
                            event = this,
                            onEventClicked = holder.actions::onEventClicked,
                            onBuyTicketsClicked = holder.actions::onBuyTicketsClicked,
                            onBuyParkingClicked = holder.actions::onBuyParkingClicked,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows the calendar rows, mixing month grids and single events.
 */
@Composable
@Suppress("MagicNumber")
private fun CalendarList(
    scope: ColumnScope,
    holder: VstEventsViewStateHolder,
    state: LazyListState,
    colorConfig: VstColorConfig
) {
    // One cache holder is shared by all month grids and survives recomposition; for a 360dp-wide
    // screen the row height below is (360 − 4) / 7 ≈ 50.86dp.
    val cellWidth = remember { ModifierCacheHolder() }
    // Week row height: a seventh of the screen width minus a small margin
    val size = (LocalConfiguration.current.screenWidthDp.dp - 4.dp) / 7
    with(scope) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f),
            state = state,
            contentPadding = WindowInsets.navigationBars.asPaddingValues()
        ) {
            // Keys come from row ids, so ids must be unique within calendarList or LazyColumn
            // fails; contentType limits composition reuse to rows of the same type.
            items(
                count = holder.calendarList.size,
                key = { index ->
                    holder.calendarList[index].id
                },
                contentType = { index ->
                    holder.calendarList[index].type
                }
            ) { index ->
                with(holder.calendarList[index]) {
                    // The event background is drawn before padding, so the fill covers the padded
                    // area as well.
                    when (this) {
                        is VstEventsRow.Event -> Event(
                            modifier = Modifier
                                .drawBehind { drawRect(colorConfig.mainTextColorInverted) }
                                .padding(horizontal = 20.dp, vertical = 10.dp),
                            colorConfig = colorConfig,
                            event = data,
                            onEventClicked = holder.actions::onEventClicked,
                            onBuyTicketsClicked = holder.actions::onBuyTicketsClicked,
                            onBuyParkingClicked = holder.actions::onBuyParkingClicked,
                        )
                        is VstEventsRow.Month -> EventMonthView(
                            modifierCacheHolder = cellWidth,
                            monthConfig = this.monthConfig,
                            onDayChanged = holder.actions::onDayChanged,
                            rowHeight = size,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Sticky month header; it paints its own background so rows that scroll beneath it stay hidden,
 * and its 20dp horizontal padding lines up with the event rows.
 */
@Composable
@Suppress("MagicNumber")
internal fun MonthLabel(
    month: String,
    colorConfig: VstColorConfig,
) {
    Box(modifier = Modifier.fillMaxWidth()
        .drawBehind { drawRect(color = colorConfig.backgroundColor) }
        .padding(horizontal = 20.dp, vertical = 0.dp)
        .padding(top = 20.dp, bottom = 3.dp), contentAlignment = Alignment.TopStart) {
        Text(
            text = month,
            style = fontBold.copy(
                color = colorConfig.clientPrimaryColor,
                fontSize = 13.sp,
            )
        )
    }
}
