/*
 * Builds the matchup tab of a game details screen from the view model's state holder. It shows a
 * segmented team picker above leader cards, then a season stats comparison table, then a game
 * information block. MatchUpContent reads the colors, tabs, selected index, leaders, season stats
 * and game info from viewModel.state and passes them down as plain values. A tap on the picker
 * leaves this code only as a MatchUpTabChanged event through handleEvent, so the selection and
 * leaders change only after the view model updates that state. The stats table and the info block
 * draw nothing while their data is null, and the picker is hidden while there are no tabs.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl.matchup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.models.dataModels.game.GameLeaderDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.CflGameDetailsEvent
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.GameDetailsViewStateHolder
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.VstCflGameDetailsViewModel
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.GameInfoData
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.VstSeasonStatsData
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.VstSeasonStatsEntry
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.ui.team.statistics.Leader
import com.lanmefen.vzsportsapp.ui.widgets.SegmentedControl
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsframework.R

/**
 * Stacks a top group (leaders and season stats) over the game info block in one vertically
 * scrolling column. The background is drawn from the inverted main text color. Because drawBehind
 * comes before verticalScroll, it paints the filled viewport rather than the scrolled content. Its
 * lambda reads viewModel.state.colorConfig at draw time.
 */
@Composable
fun MatchUpContent(
    viewModel: VstCflGameDetailsViewModel,
    handleEvent: (CflGameDetailsEvent) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind { drawRect(viewModel.state.colorConfig.mainTextColorInverted) }
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Leaders get 15dp of side padding while the stats table gets 35dp, so the table sits
            // narrower than the leader row.
            GameLeaders(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .fillMaxWidth(),
                holder = viewModel.state,
                handleEvent = handleEvent
            )
            SeasonStats(
                modifier = Modifier
                    .padding(top = 40.dp)
                    .padding(horizontal = 35.dp)
                    .fillMaxWidth(),
                colorConfig = viewModel.state.colorConfig,
                data = viewModel.state.matchUpSeasonStatsData
            )
        }
        GameInfo(
            modifier = Modifier
                .padding(top = 60.dp)
                .fillMaxWidth(),
            colorConfig = viewModel.state.colorConfig,
            data = viewModel.state.matchUpGameInfo
        )
    }
}


/**
 * Pairs the team picker with the leader cards of the current state. The two are linked only
 * through the state holder: picking a tab sends an event, and the cards change once
 * holder.matchUpLeaders changes.
 */
@Composable
private fun GameLeaders(
    modifier: Modifier,
    holder: GameDetailsViewStateHolder,
    handleEvent: (CflGameDetailsEvent) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SegmentedControlPanel(
            modifier = Modifier.padding(top = 28.dp),
            list = holder.matchUpTeamsSegmentedTabs,
            i = holder.matchUpCurrentSegmentIndex,
            colorConfig = holder.colorConfig,
            onSelect = remember {
                {
                    // Turns the tapped index into an event carrying the team name at that index.
                    // If the index is outside the tab list, the name falls back to an empty string
                    // instead of throwing.
                    handleEvent(
                        CflGameDetailsEvent.MatchUpTabChanged(
                            index = it,
                            teamName = holder.matchUpTeamsSegmentedTabs.getOrNull(it) ?: ""
                        )
                    )
                }
            }
        )

        Leaders(
            modifier = Modifier
                .padding(top = 28.dp)
                .fillMaxWidth(),
            colorConfig = holder.colorConfig,
            leaders = holder.matchUpLeaders
        )
    }
}

/**
 * Wraps SegmentedControl at a fixed 241dp width, centered in a Box. The index i only chooses which
 * label is marked selected. The selection itself is not stored here; it comes back through the
 * state.
 */
@Composable
private fun SegmentedControlPanel(
    modifier: Modifier,
    list: List<String>,
    i: Int,
    colorConfig: VstColorConfig,
    onSelect: (Int) -> Unit
) {
    // With no tabs, nothing is emitted, so the 28dp top padding in the modifier takes no space
    // either.
    if (list.isNotEmpty()) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            // The selected label is found by index, and an out-of-range index falls back to an
            // empty string rather than crashing. Each label is one line of 11sp text that
            // ellipsizes, bold when selected and medium otherwise.
            SegmentedControl(
                modifier = Modifier.width(241.dp),
                items = list,
                selectedItem = list.getOrNull(i) ?: "",
                useLightTheme = colorConfig.useLightTheme,
                onSelectionChange = onSelect
            ) { name, selected ->
                Text(
                    text = name,
                    style = (if (selected) fontBold else fontMedium).copy(
                        color = colorConfig.mainTextColor,
                        fontSize = 11.sp
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}


/**
 * Lays out one Leader card per entry in a single non-wrapping row, spread with SpaceAround. Every
 * card has the same width and is always drawn unhighlighted, with its image scaled to fit.
 */
@Composable
fun Leaders(
    modifier: Modifier,
    colorConfig: VstColorConfig,
    leaders: List<GameLeaderDataModel>
) {
    // Card width is 28% of the screen width in dp. For example, a 360dp screen gives 100.8dp per
    // card, so three cards use about 302dp and SpaceAround shares the rest. screenWidthDp is an
    // Int, and the product is a Float that becomes dp at the modifier.
    val width = LocalConfiguration.current.screenWidthDp * 0.28f
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top
    ) {
        for (leader in leaders) {
            Leader(
                modifier = Modifier.width(width.dp),
                colorConfig = colorConfig,
                name = leader.playerName,
                leaderType = leader.statName,
                imageUrl = leader.playerImage,
                value = leader.statValue,
                highlighted = false,
                scale = ContentScale.Fit
            )
        }
    }
}


/**
 * Draws a header and then one 34dp row per entry in data.stats. The header and every row get the
 * same data.statWidth, so the two team columns line up from top to bottom.
 */
@Composable
fun SeasonStats(modifier: Modifier, colorConfig: VstColorConfig, data: VstSeasonStatsData?) {
    if (data != null) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SeasonStatsHeader(
                modifier = Modifier
                    .padding(bottom = 5.dp)
                    .fillMaxWidth(),
                colorConfig = colorConfig,
                headerRes = data.headerRes,
                team1Logo = data.team1LogoUrl,
                team2Logo = data.team2LogoUrl,
                team1Stat = data.team1Stat,
                team2Stat = data.team2Stat,
                statWidth = data.statWidth
            )
            for (stat in data.stats) {
                SeasonStatsRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(34.dp),
                    colorConfig = colorConfig,
                    entry = stat,
                    statWidth = data.statWidth
                )
            }
        }
    }
}

/**
 * Builds two rows. The first holds the team logos at the outer edges with the header text between
 * them. The second holds each team's stat text under its logo. Each logo is 40dp, centered in a
 * box of statWidth so it aligns with the value columns below. The default values apply only to
 * callers that leave those arguments out; SeasonStats passes all of them.
 */
@Composable
private fun SeasonStatsHeader(
    modifier: Modifier = Modifier,
    colorConfig: VstColorConfig,
    headerRes: Int = R.string.vst_season_stats,
    team1Logo: String,
    team2Logo: String,
    team1Stat: String,
    team2Stat: String,
    statWidth: Dp = 50.dp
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
            Box(
                modifier = Modifier.width(statWidth),
                contentAlignment = Alignment.Center
            ) {
                ImageFromUrl(modifier = Modifier.size(40.dp), imageUrl = team1Logo)
            }
            // headerRes must be a valid string resource id, since stringResource resolves it
            // during composition.
            Text(
                text = stringResource(headerRes),
                style = fontMedium.copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 13.sp
                )
            )
            Box(
                modifier = Modifier.width(statWidth),
                contentAlignment = Alignment.Center
            ) {
                ImageFromUrl(modifier = Modifier.size(40.dp), imageUrl = team2Logo)
            }
        }
        Row(
            modifier = Modifier
                .padding(top = 10.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // An empty stat string is left out entirely rather than drawn as an empty box of
            // statWidth.
            if (team1Stat.isNotEmpty()) {
                Text(
                    text = team1Stat,
                    modifier = Modifier.width(statWidth),
                    textAlign = TextAlign.Center,
                    style = fontMedium.copy(
                        color = colorConfig.mainTextColor,
                        fontSize = 12.sp
                    )
                )
            }
            if (team2Stat.isNotEmpty()) {
                Text(
                    text = team2Stat,
                    modifier = Modifier.width(statWidth),
                    textAlign = TextAlign.Center,
                    style = fontMedium.copy(
                        color = colorConfig.mainTextColor,
                        fontSize = 12.sp
                    )
                )
            }
        }
    }
}

@Composable
private fun SeasonStatsRow(
    modifier: Modifier = Modifier,
    colorConfig: VstColorConfig,
    entry: VstSeasonStatsEntry,
    statWidth: Dp = 50.dp
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Values longer than statWidth are cut with an ellipsis rather than wrapping, so the row
        // keeps the fixed 34dp height its caller gives it.
        Text(
            text = entry.team1Value,
            modifier = Modifier.width(statWidth),
            textAlign = TextAlign.Center,
            style = fontMedium.copy(
                color = colorConfig.mainTextColor,
                fontSize = 13.sp
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = entry.name,
            style = fontMedium.copy(
                color = colorConfig.mainTextColor,
                fontSize = 13.sp
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = entry.team2Value,
            modifier = Modifier.width(statWidth),
            textAlign = TextAlign.Center,
            style = fontMedium.copy(
                color = colorConfig.mainTextColor,
                fontSize = 13.sp
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Shows the date and time, the stadium name and location, and an optional broadcast section, with
 * bold headings over medium text. Nothing is drawn when data is null.
 */
@Composable
fun GameInfo(modifier: Modifier = Modifier, colorConfig: VstColorConfig, data: GameInfoData?) {
    if (data != null) {
        // The caller's modifier goes first, so its 60dp top padding stays outside the painted
        // area. drawBehind comes before the inner padding, so backgroundColor also fills the 18dp
        // sides and the 23dp top and 80dp bottom insets.
        Column(
            modifier = modifier.then(
                Modifier
                    .drawBehind { drawRect(colorConfig.backgroundColor) }
                    .padding(horizontal = 18.dp)
                    .padding(top = 23.dp, bottom = 80.dp)
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.vst_game_information),
                modifier = Modifier.padding(bottom = 4.dp),
                style = fontBold.copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 13.sp
                )
            )
            // The date, stadium name and location are always shown, even when empty; only the
            // broadcast section is conditional.
            Text(
                text = data.dateTime,
                style = fontMedium.copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 13.sp
                )
            )
            Text(
                text = data.stadiumName,
                modifier = Modifier.padding(top = 18.dp, bottom = 4.dp),
                style = fontBold.copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 13.sp
                )
            )
            Text(
                text = data.stadiumLocation,
                style = fontMedium.copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 13.sp
                )
            )
            // The heading and the broadcast text appear together and only for a non-blank value. A
            // whitespace-only broadcast string hides both.
            if (data.broadcast.isNotBlank()) {
                Text(
                    text = stringResource(R.string.vst_broadcast_information),
                    modifier = Modifier.padding(top = 18.dp, bottom = 4.dp),
                    style = fontBold.copy(
                        color = colorConfig.mainTextColor,
                        fontSize = 13.sp
                    )
                )
                Text(
                    text = data.broadcast,
                    style = fontMedium.copy(
                        color = colorConfig.mainTextColor,
                        fontSize = 13.sp
                    )
                )
            }
        }

    }
}
