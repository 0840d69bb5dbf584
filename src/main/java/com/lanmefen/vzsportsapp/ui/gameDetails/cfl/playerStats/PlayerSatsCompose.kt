/*
 * Builds a scrolling stats screen from the view model's state: an optional row of segmented tabs,
 * then content chosen by the type of playerStatsState. The Player case shows leaders followed by
 * one table per stats configuration, and the Team case shows team-versus-team stat blocks. Tab
 * taps go back to the view model as a PlayerStatsTabChanged event that carries the index and its
 * title, so both the highlighted segment and the content shown come from state the view model
 * owns. TeamStats and TeamStatsRow share one three-column layout: fixed 100dp side columns for
 * team 1 and team 2 around a width-capped centre label, which keeps each header logo lined up over
 * its team's values.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl.playerStats

import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.handleEvent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.models.dataModels.game.GameTeamStatDataModel
import com.lanmefen.vzsportsapp.models.dataModels.game.GameTeamStatsDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.CflGameDetailsEvent
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.VstCflGameDetailsViewModel
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.matchup.Leaders
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.playerStats.model.GamePlayerStatsState
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.ui.widgets.SegmentedControl
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontMedium

@Composable
fun PlayerStatsCompose(viewModel: VstCflGameDetailsViewModel) {
    // The state is read once per composition, and every item below, including the background drawn
    // behind the list, takes its colours and data from this same snapshot.
    val state = viewModel.state
    // Navigation-bar insets are used as content padding, not as a modifier, so the last item can
    // scroll clear of the system bar while the background still fills the whole screen.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind { drawRect(state.colorConfig.mainTextColorInverted) },
        contentPadding = WindowInsets.navigationBars.asPaddingValues()
    ) {
        if (state.matchUpTeamsSegmentedTabs.isNotEmpty()) {
            item {
                SegmentedControlPanel(
                    Modifier
                        .padding(top = 28.dp, bottom = 27.dp)
                        .fillMaxWidth(),
                    state.playerStatsSegmentedTabs,
                    state.playerStatsCurrentSegmentIndex,
                    state.colorConfig
                ) {
                    // The callback passes the tapped index together with its title. If the index
                    // is outside the tab list, getOrNull yields null and the title sent is an
                    // empty string instead of the call throwing.
                    viewModel.handleEvent(
                        CflGameDetailsEvent.PlayerStatsTabChanged(
                            it,
                            state.playerStatsSegmentedTabs.getOrNull(it) ?: ""
                        )
                    )
                }
            }
        }
        // The branch is picked by the runtime type of the state, so swapping tabs only needs the
        // view model to replace playerStatsState with the other subtype.
        when (val playerStatsState = state.playerStatsState) {
            is GamePlayerStatsState.Player -> {
                item {
                    Leaders(
                        modifier = Modifier.fillMaxWidth(),
                        colorConfig = state.colorConfig,
                        leaders = playerStatsState.leaders
                    )
                }
                // Each element of stats becomes its own lazy item, so a tab with five tables
                // composes five PlayerStatsTable items only as they scroll into view.
                items(playerStatsState.stats) {
                    PlayerStatsTable(
                        modifier = Modifier.fillMaxWidth(),
                        colorConfig = state.colorConfig,
                        tableConfiguration = it
                    )
                }
            }
            is GamePlayerStatsState.Team -> {
                // Each team stat group is one lazy item with 20dp of top padding, which spaces
                // consecutive groups apart; the first group's padding also sits under the tabs.
                items(playerStatsState.stats) {
                    TeamStats(
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .fillMaxWidth(),
                        config = state.colorConfig,
                        model = it
                    )
                }
            }
            // With no stats state yet, nothing is added below the tabs, so the screen shows only
            // the tab row, or is empty if there are no tabs.
            null -> {}
        }
    }
}

@Composable
internal fun SegmentedControlPanel(
    modifier: Modifier,
    list: List<String>,
    selectedIndex: Int,
    colorConfig: VstColorConfig,
    onTabSelected: (Int) -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Width is capped at 550dp and then filled, so on a phone it spans the width minus 8dp per
        // side, and on a wider screen it stays 550dp and is centred by the Box.
        SegmentedControl(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .widthIn(max = 550.dp)
                .fillMaxWidth(),
            items = list,
            selectedItem = list.getOrNull(selectedIndex) ?: "",
            useLightTheme = colorConfig.useLightTheme,
            onSelectionChange = onTabSelected
        ) { title, isSelected ->
            Text(
                text = title,
                style = (if (isSelected) fontBold else fontMedium).copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 11.sp
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

@Composable
internal fun TeamStats(
    modifier: Modifier = Modifier,
    config: VstColorConfig,
    model: GameTeamStatsDataModel
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This box keeps its 100dp width and 30dp minimum height even when the logo is blank,
            // so the statistic name stays centred and the columns still line up with the 100dp
            // value boxes in TeamStatsRow.
            Box(
                modifier = Modifier
                    .width(100.dp)
                    .heightIn(min = 30.dp),
                contentAlignment = Alignment.Center
            ) {
                if (model.team1Logo.isNotBlank()) {
                    ImageFromUrl(
                        Modifier.size(30.dp),
                        model.team1Logo
                    )
                }
            }
            // The header label is capped at 170dp while row labels allow 200dp; both sit between
            // the two 100dp columns spread by SpaceBetween.
            Box(modifier = Modifier.widthIn(max = 170.dp), contentAlignment = Alignment.Center) {
                Text(
                    text = model.statName,
                    style = fontBold.copy(
                        color = config.mainTextColor,
                        fontSize = 13.sp
                    ),
                    textAlign = TextAlign.Center
                )
            }
            Box(
                modifier = Modifier
                    .width(100.dp)
                    .heightIn(min = 30.dp),
                contentAlignment = Alignment.Center
            ) {
                if (model.team2Logo.isNotBlank()) {
                    ImageFromUrl(
                        Modifier.size(30.dp),
                        model.team2Logo
                    )
                }
            }
        }
        // The rows are emitted in a plain loop inside one lazy item, so every row of a group is
        // composed together and appears in the order of model.stats.
        for (stat in model.stats) {
            TeamStatsRow(
                Modifier
                    .padding(vertical = 8.dp)
                    .fillMaxWidth(),
                config,
                stat
            )
        }
    }
}

@Composable
private fun TeamStatsRow(
    modifier: Modifier = Modifier,
    config: VstColorConfig,
    model: GameTeamStatDataModel
) {
    // SpaceBetween pushes the two fixed 100dp value boxes to the edges, and the label box takes
    // only the width it needs, up to 200dp, in the middle.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.width(100.dp), contentAlignment = Alignment.Center) {
            Text(
                text = model.team1StatValue,
                style = fontMedium.copy(
                    color = config.mainTextColor,
                    fontSize = 12.sp
                ),
                textAlign = TextAlign.Center
            )
        }
        Box(modifier = Modifier.widthIn(max = 200.dp), contentAlignment = Alignment.Center) {
            Text(
                text = model.statName,
                style = fontBold.copy(
                    color = config.mainTextColor,
                    fontSize = 12.sp
                ),
                textAlign = TextAlign.Center
            )
        }
        Box(modifier = Modifier.width(100.dp), contentAlignment = Alignment.Center) {
            Text(
                text = model.team2StatValue,
                style = fontMedium.copy(
                    color = config.mainTextColor,
                    fontSize = 12.sp
                ),
                textAlign = TextAlign.Center
            )
        }
    }
}
