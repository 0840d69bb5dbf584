package com.lanmefen.vzsportsapp.ui.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

import com.google.common.collect.ImmutableList
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.ui.shared.SponsorBanner
import com.lanmefen.vzsportsapp.ui.shared.ToolbarSponsorTeamLogoWithBack
import com.lanmefen.vzsportsapp.ui.widgets.customTabs.CustomTabs
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent

// Team schedule screen: toolbar on top, then the tabs and either the list or the calendar body.
@Composable
internal fun TeamScheduleContent(viewModel: ScheduleViewModel) {

    // Each callback is remembered with no key, so child composables get the same lambda instance
    // on every recomposition. They capture the viewModel from the first composition and are not
    // rebuilt if a different viewModel is passed in.
    val onBackClicked: () -> Unit = remember { { viewModel.handleBaseEvent(VstBaseEvent.BackClicked) } }
    val onRefresh: () -> Unit = remember { { viewModel.handleBaseEvent(VstBaseEvent.Refresh(true)) } }
    // The position given to onTabChanged is the index in the tabs list, where List is 0 and
    // Calendar is 1. That order has to match how the view model maps the position to a
    // ScheduleTab.
    val onTabChanged: (Int) -> Unit = remember {
        { position -> viewModel.handleEvent(ScheduleEvent.OnTabChanged(position)) }
    }
    val onSponsorBannerClicked: (VzMenuItem) -> Unit = remember {
        { menuItem -> viewModel.handleEvent(ScheduleEvent.OnSponsorBannerClicked(menuItem)) }
    }

    // The two drawBehind lambdas are remembered with vm as their key, so they are rebuilt only
    // when the holder instance changes. They read colorConfig at draw time, which lets a color
    // change repaint without recomposing.
    val vm = viewModel.viewStateHolder
    val topBarBackgroundColor: DrawScope.() -> Unit =
        remember(vm) { { drawRect(vm.colorConfig.toolbarColor) } }

    // drawBehind comes before statusBarsPadding, so the toolbar color also fills the status bar
    // area. The padding then pushes only the children below the status bar.
    Column(
        modifier = Modifier
            .drawBehind(topBarBackgroundColor)
            .statusBarsPadding()
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            ToolbarSponsorTeamLogoWithBack(
                onBackButtonClicked = onBackClicked,
                toolbarConfig = vm.toolbarConfigFlow.collectAsState().value
            )

            val backgroundColor: DrawScope.() -> Unit =
                remember(vm) { { drawRect(vm.colorConfig.backgroundColor) } }

            // Main content Column
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .drawBehind(backgroundColor),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {

                    CustomTabs(
                        modifier = Modifier.padding(bottom = 2.dp),
                        selectedTabIndex = vm.currentTab.index,
                        tabs = ImmutableList.of(ScheduleTab.List.tabName, ScheduleTab.Calendar.tabName),
                        onTabClicked = onTabChanged
                    )


                    BoxWithLoading(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        state = vm,
                        onRefresh = onRefresh,
                        content = {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                                content = {

                                    vm.sponsorBanner?.let { sponsorBanner ->
                                        SponsorBanner(
                                            sponsorBanner = sponsorBanner,
                                            sponsorImageClicked = onSponsorBannerClicked
                                        )
                                    }
                                    if (viewModel.viewStateHolder.currentTab == ScheduleTab.List) {
                                        // Within the loading box, FullSchedule takes weight(1f),
                                        // so it fills whatever height the optional sponsor banner
                                        // above it leaves.
                                        FullSchedule(
                                            modifier = Modifier
                                                .weight(1f)
                                                .fillMaxWidth(),
                                            config = vm.colorConfig,
                                            model = viewModel,
                                            state = vm.fullScheduleListState
                                        )
                                    } else {
                                        // CalendarView gets no weight or size modifier, so it
                                        // sizes itself to its content inside the weighted Column.
                                        // Every tab other than List falls through to this branch.
                                        CalendarView(
                                            model = viewModel,
                                            state = vm.calendarListState
                                        )
                                    }


                                }
                            )

                        })

                })
        })


}
