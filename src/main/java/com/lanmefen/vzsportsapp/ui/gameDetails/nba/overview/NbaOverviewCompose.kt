/*
 * Renders the NBA game-details overview tab from the view model's state and sends each callback
 * handled here back to the view model as an NbaGameDetailsEvent through handleEvent.
 * NbaGameDetailsOverviewContent reads overviewState and colorConfig and builds a scrolling column:
 * recap story, leaders, a shot chart or game flow band, season stats and game info. A wheel picker
 * is drawn over it at the bottom. RadioButtonGroup reports 0 or 1 to choose between the charts,
 * and GameLeaders turns a tab index into an index-plus-name pair. The picker is shown only while
 * wheelPickerState.mode is non-null, so the view model opens and closes it by setting that mode.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.matchup.SeasonStats
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.matchup.GameInfo
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.matchup.Leaders
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.NbaGameDetailsEvent
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.NbaGameDetailsViewModel
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.NbaOverviewState
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.matchUp.SegmentedControlPanel
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.NbaShotChart
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.ShotType
import com.lanmefen.vzsportsapp.ui.home.story.StoryCell
import com.lanmefen.vzsportsapp.ui.widgets.gameFlowChart.GameFlowChart
import com.lanmefen.vzsportsapp.ui.widgets.wheelPicker.WheelPicker
import com.lanmefen.vzsportsapp.ui.widgets.wheelPicker.WheelPickerDefaults
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsframework.R

@Composable
fun NbaGameDetailsOverviewContent(viewModel: NbaGameDetailsViewModel) {
    // All values come from the view model on each composition; the only state kept here is the
    // scroll position held by rememberScrollState.
    val state = viewModel.state
    val overviewState = state.overviewState
    val config = state.colorConfig

    // The WheelPicker is declared after the scroll column, so it is drawn on top of it, and
    // BottomCenter pins it to the bottom edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind { drawRect(color = config.primaryColor) },
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The large story cell appears only when a recap story exists; clicks and shares
                // are forwarded with the story the cell passes back.
                overviewState.recapStory?.let { story ->
                    StoryCell.Large(
                        story = story,
                        onClick = { clickedStory ->
                            viewModel.handleEvent(NbaGameDetailsEvent.StoryClicked(clickedStory))
                        },
                        onShareStoryClicked = { shareStory ->
                            viewModel.handleEvent(NbaGameDetailsEvent.ShareStoryClicked(shareStory))
                        },
                        colorConfig = config
                    )
                }

                // Leaders are skipped entirely when there are no segments, since the segmented
                // control would have no tabs to show.
                if (overviewState.segments.isNotEmpty()) {
                    GameLeaders(
                        modifier = Modifier,
                        config = config,
                        state = overviewState,
                        onTabChanged = { index, teamName ->
                            viewModel.handleEvent(NbaGameDetailsEvent.OverviewTabChanged(index, teamName))
                        }
                    )
                }

                // The outer 22dp top padding comes before drawBehind, so it leaves a gap in the
                // primary color above the band. The inner padding comes after it and insets the
                // content inside the secondary-color band.
                Column(
                    modifier = Modifier
                        .padding(top = 22.dp)
                        .fillMaxWidth()
                        .drawBehind { drawRect(color = config.secondaryColor) }
                        .padding(top = 10.dp, bottom = 27.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    RadioButtonGroup(
                        modifier = Modifier,
                        colorConfig = config,
                        selectedRadioButton = overviewState.gameChartOrFlowSelectionIndex,
                        onSelectIndex = {
                            viewModel.handleEvent(NbaGameDetailsEvent.ChangeChartOrFlowRadioButtonIndex(it))
                        }
                    )
                    
                    // Index 0 shows the shot chart and any other value shows the game flow chart.
                    // If shots is null while index 0 is selected, the band holds only the radio
                    // buttons.
                    if (overviewState.gameChartOrFlowSelectionIndex == 0) {
                        overviewState.shots?.let { shots ->
                            NbaShotChart(
                                modifier = Modifier.padding(horizontal = 18.dp),
                                colorConfig = config,
                                config = overviewState.gameFlowConfig,
                                shots = shots,
                                selectorState = overviewState.gameFlowSelectorState,
                                onSelectorClicked = {
                                    viewModel.handleEvent(NbaGameDetailsEvent.OpenSelector(it))
                                },
                                onMadeChange = { isChecked, isSelected ->
                                    viewModel.handleEvent(NbaGameDetailsEvent.ShotChartCheckBoxChanged(isChecked, ShotType.Made, isSelected))
                                },
                                onMissedChange = { isChecked, isSelected ->
                                    viewModel.handleEvent(NbaGameDetailsEvent.ShotChartCheckBoxChanged(isChecked, ShotType.Missed, isSelected))
                                }
                            )
                        }
                    } else {
                        GameFlowChart(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .fillMaxWidth(),
                            state = overviewState.gameFlowChartState,
                            colorConfig = config
                        )
                    }
                }

                SeasonStats(
                    modifier = Modifier
                        .padding(top = 40.dp)
                        .padding(horizontal = 5.dp),
                    data = overviewState.seasonStats,
                    colorConfig = config
                )
            }

            GameInfo(
                modifier = Modifier
                    .padding(top = 30.dp)
                    .fillMaxWidth(),
                data = overviewState.gameInfo,
                colorConfig = config
            )
        }

        // Fades in while a mode is set and fades out when the view model clears it.
        AnimatedVisibility(
            visible = overviewState.wheelPickerState.mode != null,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The width is the screen width minus 30dp, so a 360dp screen gives a 330dp picker.
            // onScrollFinished sends the index, the mode and the option text at that index, all
            // taken from the overviewState of this composition. The index has to fall within
            // options, since count is options.size. The lambda ends by returning null.
            WheelPicker(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .drawBehind { drawRect(color = config.secondaryColor) },
                startIndex = overviewState.wheelPickerState.selectedIndex,
                count = overviewState.wheelPickerState.options.size,
                visibleItemsCount = 5,
                size = DpSize(
                    width = LocalConfiguration.current.screenWidthDp.dp - 30.dp,
                    height = 200.dp
                ),
                selectorProperties = WheelPickerDefaults.selectorProperties().copy(
                    color = config.secondaryColor,
                    border = BorderStroke(1.dp, VstColors.app_Gray_A1A1A1)
                ),
                onScrollFinished = { index ->
                    viewModel.handleEvent(
                        NbaGameDetailsEvent.SelectShotChartConfigOption(
                            index,
                            overviewState.wheelPickerState.mode,
                            overviewState.wheelPickerState.options[index]
                        )
                    )
                    null
                }
            ) { index ->
                Text(
                    text = overviewState.wheelPickerState.options[index],
                    style = fontMedium.copy(color = config.mainTextColor)
                )
            }
        }
    }
}

/**
 * Wraps the segment tabs and the leaders list. It adds the tab's name to the raw index before
 * passing both up, so the view model gets both values in one event.
 */
@Composable
private fun GameLeaders(
    modifier: Modifier,
    config: VstColorConfig,
    state: NbaOverviewState,
    onTabChanged: (Int, String) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // getOrElse guards an index outside segments. With segments ["Q1", "Q2"], index 1 reports
        // (1, "Q2"), and index 5 reports (5, "").
        SegmentedControlPanel(
            modifier = Modifier
                .padding(top = 28.dp),
            tabNames = state.segments,
            selectedIndex = state.segmentsSelectionIndex,
            colorConfig = config,
            onTabChanged = { interval ->
                onTabChanged(interval, state.segments.getOrElse(interval) { "" })
            }
        )

        // Leaders always renders the current state.leaders. Switching tabs changes it only once
        // the view model updates the state.
        Leaders(
            modifier = Modifier
                .padding(top = 28.dp)
                .fillMaxWidth(),
            leaders = state.leaders,
            colorConfig = config,
        )
    }
}

/**
 * A controlled two-option selector: index 0 is the shot chart and index 1 is the game flow. The
 * caller owns the selection and must feed the chosen index back through selectedRadioButton. Any
 * value other than 0 or 1 shows neither option as selected.
 */
@Composable
fun RadioButtonGroup(
    modifier: Modifier,
    colorConfig: VstColorConfig,
    selectedRadioButton: Int,
    onSelectIndex: (Int) -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Tapping the label row and tapping the circle both send index 0, so either one selects
        // the option. The 10dp end padding here and the 10dp start padding on the second row leave
        // 20dp between the options.
        Row(
            modifier = Modifier
                .padding(end = 10.dp)
                .baseClickable { onSelectIndex(0) },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Selected and unselected colors are the same, so only the filled dot shows which
            // option is chosen.
            RadioButton(
                selected = selectedRadioButton == 0,
                onClick = { onSelectIndex(0) },
                colors = RadioButtonDefaults.colors(
                    selectedColor = colorConfig.mainTextColor,
                    unselectedColor = colorConfig.mainTextColor
                )
            )
            
            // absoluteOffset moves the label 8dp left, closer to the circle. It acts at placement,
            // so the row's measured width still includes those 8dp. The dp value is converted to
            // pixels and truncated to an Int.
            Text(
                text = stringResource(id = R.string.vst_shot_chart),
                modifier = Modifier.absoluteOffset { IntOffset(-8.dp.toPx().toInt(), 0) },
                style = fontMedium.copy(color = colorConfig.mainTextColor, fontSize = 12.sp)
            )
        }
        
        Row(
            modifier = Modifier
                .padding(start = 10.dp)
                .baseClickable { onSelectIndex(1) },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Same as the first button, but for index 1; it is selected only when
            // selectedRadioButton equals 1.
            RadioButton(
                selected = selectedRadioButton == 1,
                onClick = { onSelectIndex(1) },
                colors = RadioButtonDefaults.colors(
                    selectedColor = colorConfig.mainTextColor,
                    unselectedColor = colorConfig.mainTextColor
                )
            )
            
            // Uses the same 8dp left shift as the shot chart label, so both options look alike.
            Text(
                text = stringResource(id = R.string.vst_game_flow),
                modifier = Modifier.absoluteOffset { IntOffset(-8.dp.toPx().toInt(), 0) },
                style = fontMedium.copy(color = colorConfig.mainTextColor, fontSize = 12.sp)
            )
        }
    }
}
