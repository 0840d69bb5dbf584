/*
 * Renders an NBA game's matchup screen from an NbaMatchUpState and paints every section with
 * colors from the VstColorConfig. NbaMatchUpContent stacks an optional row of action buttons above
 * a scrolling column that holds the leaders section, season stats and game info. GameLeaders pairs
 * a segmented control with the leaders list. A tab pick travels from SegmentedControlPanel as an
 * index, GameLeaders adds the tab name, and NbaMatchUpContent sends both upward as a
 * MatchUpTabChanged event. The highlighted tab is read from state.segmentsSelectionIndex rather
 * than kept in this file.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba.matchUp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.matchup.GameInfo
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.matchup.Leaders
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.matchup.SeasonStats
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.NbaGameDetailsEvent
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.NbaMatchUpState
import com.lanmefen.vzsportsapp.ui.shared.ActionButton
import com.lanmefen.vzsportsapp.ui.widgets.SegmentedControl
import com.lanmefen.vzsportsapp.ui.widgets.scheduleButton.VstScheduleButton
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontMedium

@Composable
fun NbaMatchUpContent(
    colorConfig: VstColorConfig,
    state: NbaMatchUpState,
    handleEvent: (NbaGameDetailsEvent) -> Unit
) {
    // The outer column does not scroll, so the button row stays fixed at the top while the inner
    // column scrolls beneath it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind {
                drawRect(color = colorConfig.primaryColor)
            }
    ) {
        // With no actions the whole row is skipped, so no secondary-colored strip or its 17dp/28dp
        // padding appears.
        if (state.actionButtons.isNotEmpty()) {
            Buttons(
                modifier = Modifier
                    .fillMaxWidth(),
                colorConfig,
                buttons = state.actionButtons
            )
        }

        // SpaceBetween places any spare height between the leaders-and-stats block and GameInfo.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(
                    rememberScrollState()
                ),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // SegmentedControlPanel checks for empty tabs itself, but this check also hides
                // Leaders and its top padding when there are no segments.
                if (state.segments.isNotEmpty()) {
                    GameLeaders(
                        modifier = Modifier,
                        colorConfig = colorConfig,
                        state = state,
                         {index, name ->
                             handleEvent(NbaGameDetailsEvent.MatchUpTabChanged(index,name))
                        }
                    )
                }

                val seasonStats = state.seasonStats

                // Season stats are shown whether or not the leaders section is.
                SeasonStats(
                    modifier = Modifier
                        .padding(top = 40.dp)
                        .padding(horizontal = 30.dp),
                    colorConfig,
                    seasonStats
                )
            }

            GameInfo(
                modifier = Modifier
                    .padding(top = 30.dp)
                    .fillMaxWidth(),
                colorConfig,
                state.gameInfo
            )
        }
    }
}


@Composable
private fun Buttons(modifier: Modifier = Modifier, colorConfig: VstColorConfig, buttons: List<VstScheduleButton>) {
    // drawBehind comes before padding, so the secondary color also fills the 17dp top and 28dp
    // bottom padding.
    Row(
        modifier = Modifier
            .then(modifier)
            .drawBehind {
                drawRect(color = colorConfig.secondaryColor)
            }
            .padding(top = 17.dp, bottom = 28.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        buttons.forEach { button ->
            val buttonModifier = Modifier
                .padding(horizontal = 17.dp)
                .width(100.dp)
            // Each button is 100dp wide plus 17dp of padding on each side, so it takes 134dp.
            // Three buttons need 402dp, centered in the row. A button without an action does
            // nothing on click, and an action that exists is invoked with null.
            ActionButton(
                modifier = buttonModifier,
                text = stringResource(button.scheduleButtonType.textRes),
                type = button.type,
                colorConfig.clientPrimaryColor,
                colorConfig.secondaryColor,
                onClick = {button.action?.invoke(null)}
            )
        }
    }
}

@Composable
private fun GameLeaders(modifier: Modifier, colorConfig: VstColorConfig,
                        state: NbaMatchUpState,
                        onTabChanged: (Int,String) -> Unit) {
    Column (
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The index is mapped to its tab name with getOrNull, so an out-of-range index gives an
        // empty name. For example, index 3 with two segments sends (3, "").
        SegmentedControlPanel(
            modifier = Modifier.padding(top = 28.dp),
            state.segments,
            state.segmentsSelectionIndex,
            colorConfig,
            onTabChanged = {si->onTabChanged(si, state.segments.getOrNull(si) ?: "")}
        )

        // Leaders renders whatever state.leaders holds; nothing here filters it by the selected
        // tab.
        Leaders(
            modifier = Modifier
                .padding(top = 28.dp)
                .fillMaxWidth(),
            colorConfig = colorConfig,
            leaders = state.leaders
        )

    }
}

@Composable
fun SegmentedControlPanel(
    modifier: Modifier,
    tabNames: List<String>,
    selectedIndex: Int,
    colorConfig: VstColorConfig,
    onTabChanged: (Int) -> Unit,
) {
    // An empty tab list renders nothing, not even the Box that would carry the caller's padding.
    if (tabNames.isNotEmpty()) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = modifier,
        ) {
            // The selection is passed by name, not by index. An out-of-range selectedIndex becomes
            // "", which matches no tab unless one is named "".
            SegmentedControl(
                modifier = Modifier.width(241.dp),
                items = tabNames,
                selectedItem = tabNames.getOrNull(selectedIndex) ?: "",
                useLightTheme = colorConfig.useLightTheme,
                onSelectionChange = onTabChanged
            ) { text,  selected ->
                Text(
                    text = text,
                    style = if (selected) fontBold.copy(color = colorConfig.mainTextColor, fontSize = 11.sp) else fontMedium.copy(color = colorConfig.mainTextColor, fontSize = 11.sp),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
            }
        }
    }
}
