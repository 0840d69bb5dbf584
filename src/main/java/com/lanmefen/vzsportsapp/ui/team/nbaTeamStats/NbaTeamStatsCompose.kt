/*
 * Builds a team statistics screen from the view model's state holder: an optional sponsor banner,
 * a grid of league-ranking tiles, and a player table whose number and name columns stay fixed
 * while the stat columns scroll sideways. Data flows one way: viewModel.viewStateHolder supplies
 * colors, sponsor, ranking rows and player rows, and user actions go back only through handleEvent
 * and handleBaseEvent. The player table is two separate Columns that walk the same list in the
 * same order, so rows line up only because both halves share the height constants below. The
 * header labels in NbaStatsHeaderRight and the value fields in NbaStatsRight are matched purely by
 * their order.
 */
package com.lanmefen.vzsportsapp.ui.team.nbaTeamStats

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsframework.R
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.stats.NbaPlayerStatsDataModel
import com.lanmefen.vzsportsapp.models.dataModels.teamStats.NbaLeagueRankingStatsDataModel
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.ui.shared.SponsorBanner
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsapp.utils.compose.fontSemiBold

/**
 * Fixed widths keep every row's cells in line with the header. The left half is 15 + 27 + 110 =
 * 152 dp wide; the right half is 30 + 16 × 45 = 750 dp for its sixteen stat columns, which is why
 * it scrolls.
 */
private val nbaFirstColumnWith = 27.dp
private val nbaSecondColumnWith = 110.dp
private val nbaStatsColumnWith = 45.dp

/**
 * Applied to both the right-hand header and every right-hand value row, so their 45 dp columns
 * start at the same x; changing it in only one place shifts headers off their values.
 */
private val nbaStatsStartPadding = 30.dp

/**
 * Header cells use the bold variant and value cells the medium one, both at 12 sp; each call site
 * copies in the text color from the config.
 */
private val nbaStatsValueTextStyle = fontMedium.copy(fontSize = 12.sp)
private val nbaStatsValueBoldTextStyle = fontBold.copy(fontSize = 12.sp)

/**
 * Left and right rows sit in different Columns, so both halves must use these same heights for a
 * player's name to stay beside that player's numbers. Every cell is limited to one line with
 * ellipsis, so long text cannot make a row taller than these values.
 */
private val nbaRowHeight = 35.dp
private val nbaHeaderRowHeight = 20.dp

/**
 * Screen entry point that reads the view model's state and routes sponsor clicks and refresh
 * requests back to it as events.
 */
@Composable
fun NbaTeamStatsCompose(viewModel: VstNbaTeamStatsViewModel) {
    val viewState = viewModel.viewStateHolder
    // Remembered so that SponsorBanner receives the same lambda instance on every recomposition
    // instead of a new one each time.
    val onSponsorBannerClicked = remember { { model: VzMenuItem -> viewModel.handleEvent(VstNbaTeamStatsEvent.OnSponsorClicked(model)) } }
    // The state holder is handed to BoxWithLoading together with a remembered refresh callback
    // that sends a Refresh base event with the flag set to true; the screen content below goes in
    // as its trailing slot.
    BoxWithLoading(
        modifier = Modifier.fillMaxSize(),
        state = viewState,
        onRefresh = remember { { viewModel.handleBaseEvent(VstBaseEvent.Refresh(true)) } }
    ) {
        // drawBehind comes before padding in the chain, so the primary color also fills the 3 dp
        // top gap instead of leaving it transparent.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind {
                    drawRect(color = viewState.colorConfig.primaryColor)
                }
                .padding(top = 3.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The banner appears only when a sponsor is present; a null sponsor adds nothing to
            // the layout, so the scrolling area moves up to the top.
            viewState.sponsor?.let { sponsor ->
                SponsorBanner(
                    item = sponsor,
                    onClick = onSponsorBannerClicked
                )
            }
            // Only this inner Column scrolls, so the sponsor banner above stays in place. The
            // navigation bar inset and the extra 30 dp are added inside the scrolled content, so
            // the last table row can scroll clear of the system navigation bar.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .navigationBarsPadding()
                    .padding(bottom = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // An empty ranking list leaves out the whole section, including its title and
                // background, rather than showing an empty card.
                if (viewState.leagueRankingValues.isNotEmpty()) {
                    TeamStatistics(
                        config = viewState.colorConfig,
                        list = viewState.leagueRankingValues,
                    )
                }
                // The same rule applies to the player table: with no players, neither the title
                // nor the header row is drawn.
                if (viewState.playerStats.isNotEmpty()) {
                    PlayersStatisticsView(
                        config = viewState.colorConfig,
                        list = viewState.playerStats,
                    )
                }
            }
        }
    }
}

/**
 * Draws the league-ranking grid. The outer list gives the rows and each inner list gives the tiles
 * in that row, so the caller's grouping decides the grid shape.
 */
@Composable
private fun TeamStatistics(
    modifier: Modifier = Modifier,
    config: VstColorConfig,
    list: List<List<NbaLeagueRankingStatsDataModel>>
) {
    Column(
        modifier = modifier
            .drawBehind {
                // The secondary color is drawn before the padding is applied, so it covers the 28
                // dp top and 25 dp bottom margins as well and sets this block apart from the
                // primary background around it.
                drawRect(
                    color = config.secondaryColor,
                )
            }
            .padding(top = 28.dp, bottom = 25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.vst_team_statistics),
            modifier = Modifier
                .padding(bottom = 5.dp),
            style = fontSemiBold.copy(
                color = config.clientPrimaryColor,
                fontSize = 12.5.sp
            )
        )
        // Each inner list becomes one centered Row with no wrapping. Tiles are a fixed 100 dp
        // wide, so a row with more tiles than the screen can fit is clipped rather than moved to a
        // new line.
        list.forEach { row ->
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A divider is drawn after a tile unless its 1-based position is a multiple of
                // three or it is the last tile in the row. In a row of three, indexes 0 and 1 get
                // one and index 2 does not. In a row of two, only index 0 gets one. In a row of
                // five, index 2 (position 3) and index 4 (last) have none, but indexes 0, 1 and 3
                // do.
                row.forEachIndexed { index, leagueRankingStatsDataModel ->
                    LeagueRankingStat(
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .width(100.dp)
                            .defaultMinSize(minHeight = 70.dp),
                        model = leagueRankingStatsDataModel,
                        config = config,
                        showDivider = (index + 1) % 3 != 0 && index != row.lastIndex,
                    )
                }
            }
        }
    }
}

/**
 * One ranking tile shows the stat name, the large value and the ranking text stacked and centered,
 * with an optional vertical divider on its right edge.
 */
@Composable
private fun LeagueRankingStat(
    modifier: Modifier = Modifier,
    config: VstColorConfig,
    model: NbaLeagueRankingStatsDataModel,
    showDivider: Boolean
) {
    // Read from LocalDensity during composition so that the draw lambda can use a pixel width for
    // the 1 dp line; at density 2.0, for example, this gives 2f.
    val dividerThickness = with(LocalDensity.current) { 1.dp.toPx() }
    Column(
        modifier = modifier
            .drawBehind {
                // The caller's modifier already holds the 20 dp vertical padding, and drawBehind
                // is added after it. The line therefore covers only the tile's inner height,
                // leaving gaps above and below it.
                if (showDivider) {
                    // When no size is passed, drawRect fills from topLeft to the bottom-right
                    // corner. Starting at width minus the thickness gives a strip exactly
                    // dividerThickness wide down the right edge; on a 100 dp tile at density 2.0,
                    // x runs from 198f to 200f.
                    drawRect(
                        color = config.mainTextColor,
                        topLeft = Offset(size.width - dividerThickness, 0f),
                    )
                }
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the label is a string resource; the value and the ranking below are plain strings
        // from the model and are shown exactly as given.
        Text(
            text = stringResource(id = model.statNameRes),
            style = fontMedium.copy(
                color = config.mainTextColor,
                fontSize = 11.sp
            )
        )
        // The headline number at 23 sp; the 1 dp bottom padding adds a small gap between it and
        // the ranking line.
        Text(
            text = model.value, modifier = Modifier.padding(bottom = 1.dp),
            style = fontSemiBold.copy(
                color = config.mainTextColor,
                fontSize = 23.sp
            )
        )
        Text(
            text = model.ranking,
            style = fontMedium.copy(
                color = config.mainTextColor,
                fontSize = 11.sp
            )
        )
    }
}

/**
 * Player table: a title, then a row made of two Columns. The left one holds number and name, and
 * the right one holds the stat columns and scrolls sideways; both iterate the same list.
 */
@Composable
private fun PlayersStatisticsView(
    modifier: Modifier = Modifier,
    config: VstColorConfig,
    list: List<NbaPlayerStatsDataModel>
) {
    Column(
        modifier = modifier
            .drawBehind {
                // Draws the primary color behind the title and table, including the 28 dp top
                // padding, so the table does not show the secondary color of the section above it.
                drawRect(color = config.primaryColor)
            }
            .padding(top = 28.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.vst_player_statistics),
            style = fontSemiBold.copy(
                color = config.clientPrimaryColor,
                fontSize = 12.5.sp
            )
        )
        // The Row starts at the left edge and lines its children up at the top. Because the two
        // Columns begin at the same y and stack rows of equal height, the nth left row meets the
        // nth right row.
        Row(
            modifier = Modifier
                .padding(top = 15.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This Column has no width or weight, so it is measured to its content: 15 + 27 + 110
            // = 152 dp. It stays fixed while the stats scroll, keeping each player's number and
            // name in view.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The header must come first and have the same height as the right-hand header, or
                // every player row would be out of line with its stats.
                NbaStatsHeaderLeft(modifier = Modifier, config = config)
                list.forEach { nbaPlayerStatsDataModel ->
                    NbaStatsLeft(
                        config = config,
                        model = nbaPlayerStatsDataModel,
                    )
                }
            }
            // weight(1f) gives this Column whatever width is left after the 152 dp left half.
            // horizontalScroll then lets the 750 dp of stat content scroll within that space
            // instead of being clipped.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .horizontalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The header and value rows scroll together because they share one Column and one
                // scroll state.
                NbaStatsHeaderRight(modifier = Modifier, config = config)
                // The list must be walked in the same order as the left Column; reordering or
                // filtering only one side would put stats beside the wrong player.
                list.forEach { nbaPlayerStatsDataModel ->
                    NbaStatsRight(
                        config = config,
                        model = nbaPlayerStatsDataModel,
                    )
                }
            }
        }
    }
}

/**
 * Header row for the fixed half, with labels for the number and player columns.
 */
@Composable
private fun NbaStatsHeaderLeft(modifier: Modifier, config: VstColorConfig) {
    Row(
        modifier = modifier
            .height(nbaHeaderRowHeight),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Here the 15 dp start padding sits on the text cell, while the value rows put it on their
        // Row. Both add up to 15 + 27 = 42 dp before the name column, so the header stays in line
        // with the values.
        Text(
            text = "#",
            modifier = Modifier
                .padding(start = 15.dp)
                .width(nbaFirstColumnWith),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueBoldTextStyle.copy(
                color = config.mainTextColor
            )
        )

        // Shares the 110 dp width with the player name cells so that the boundary of the scrolling
        // half lines up in both rows.
        Text(
            text = stringResource(id = R.string.vst_player),
            modifier = Modifier
                .width(nbaSecondColumnWith),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueBoldTextStyle.copy(
                color = config.mainTextColor
            )
        )
    }
}

/**
 * Header row for the scrolling half: sixteen bold labels, each 45 dp wide and centered like the
 * values under them.
 */
@Composable
private fun NbaStatsHeaderRight(modifier: Modifier, config: VstColorConfig) {
    // The same 30 dp start padding as NbaStatsRight, so each label centers over its value column.
    Row(
        modifier = modifier
            .height(nbaHeaderRowHeight)
            .padding(start = nbaStatsStartPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Label order from here to the end of this Row must follow the field order in
        // NbaStatsRight, from gp through bpg. Adding, removing or moving a column means changing
        // both places the same way.
        Text(
            text = stringResource(id = R.string.vst_gp),
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueBoldTextStyle.copy(
                color = config.mainTextColor
            )
        )

        Text(
            text = stringResource(id = R.string.vst_min),
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueBoldTextStyle.copy(
                color = config.mainTextColor
            )
        )

        Text(
            text = stringResource(id = R.string.vst_pts),
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueBoldTextStyle.copy(
                color = config.mainTextColor
            )
        )

        Text(
            text = stringResource(id = R.string.vst_fga),
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueBoldTextStyle.copy(
                color = config.mainTextColor
            )
        )

        Text(
            text = stringResource(id = R.string.vst_fgp),
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueBoldTextStyle.copy(
                color = config.mainTextColor
            )
        )

        Text(
            text = stringResource(id = R.string.vst_tpp),
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueBoldTextStyle.copy(
                color = config.mainTextColor
            )
        )

        Text(
            text = stringResource(id = R.string.vst_ftp),
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueBoldTextStyle.copy(
                color = config.mainTextColor
            )
        )

        Text(
            text = stringResource(id = R.string.vst_oreb),
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueBoldTextStyle.copy(
                color = config.mainTextColor
            )
        )

        Text(
            text = stringResource(id = R.string.vst_dreb),
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueBoldTextStyle.copy(
                color = config.mainTextColor
            )
        )

        Text(
            text = stringResource(id = R.string.vst_reb),
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueBoldTextStyle.copy(
                color = config.mainTextColor
            )
        )

        Text(
            text = stringResource(id = R.string.vst_ast),
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueBoldTextStyle.copy(
                color = config.mainTextColor
            )
        )

        Text(
            text = stringResource(id = R.string.vst_stl),
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueBoldTextStyle.copy(
                color = config.mainTextColor
            )
        )

        Text(
            text = stringResource(id = R.string.vst_to),
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueBoldTextStyle.copy(
                color = config.mainTextColor
            )
        )

        Text(
            text = stringResource(id = R.string.vst_pf),
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueBoldTextStyle.copy(
                color = config.mainTextColor
            )
        )

        // The last two labels, matching gs and bpg, which are also the last two values in every
        // data row.
        Text(
            text = stringResource(id = R.string.vst_gs),
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueBoldTextStyle.copy(
                color = config.mainTextColor
            )
        )

        Text(
            text = stringResource(id = R.string.vst_bpg),
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueBoldTextStyle.copy(
                color = config.mainTextColor
            )
        )
    }
}

/**
 * Fixed-half data row for one player: shirt number and name, with a grey line along the bottom.
 */
@Composable
private fun NbaStatsLeft(
    modifier: Modifier = Modifier,
    config: VstColorConfig,
    model: NbaPlayerStatsDataModel
) {
    // The line is drawn before the 15 dp start padding is applied, so it runs the full row width,
    // including the padded area.
    Row(
        modifier = modifier
            .height(nbaRowHeight)
            .drawBehind {
                // With topLeft at y = 35 dp minus 1 dp and no size given, the rect fills from 34
                // dp down to the 35 dp row bottom, making a 1 dp line across the row. At density
                // 3.0 that is y 102f to 105f.
                drawRect(
                    color = VstColors.app_Gray_A1A1A1,
                    topLeft = Offset(
                        x = 0f,
                        y = (nbaRowHeight - 1.dp).toPx(),
                    )
                )
            }
            .padding(start = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The number uses the same 27 dp width as the "#" header cell. Anything too long is
        // ellipsized rather than pushing the name to the right.
        Text(
            text = model.number,
            modifier = Modifier
                .width(nbaFirstColumnWith),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueTextStyle.copy(
                color = config.mainTextColor
            )
        )

        // Long names are cut with an ellipsis at 110 dp. This keeps the row one line high and
        // therefore level with the matching stats row.
        Text(
            text = model.playerName,
            modifier = Modifier
                .width(nbaSecondColumnWith),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueTextStyle.copy(
                color = config.mainTextColor
            )
        )
    }
}

/**
 * Scrolling-half data row for one player: sixteen stat strings in fixed 45 dp columns, with a
 * bottom line like the left half.
 */
@Composable
private fun NbaStatsRight(
    modifier: Modifier = Modifier,
    config: VstColorConfig,
    model: NbaPlayerStatsDataModel
) {
    Row(
        modifier = modifier
            .height(nbaRowHeight)
            .drawBehind {
                // Same 1 dp bottom line as NbaStatsLeft, spanning the full 750 dp so it continues
                // the left half's line as the content scrolls.
                drawRect(
                    color = VstColors.app_Gray_A1A1A1,
                    topLeft = Offset(
                        x = 0f,
                        y = (nbaRowHeight - 1.dp).toPx(),
                    )
                )
            }
            .padding(start = nbaStatsStartPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Values are placed in the same order as the header labels, starting with gp; each string
        // is shown as provided, centered and ellipsized to one line.
        Text(
            text = model.gp,
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueTextStyle.copy(
                color = config.mainTextColor
            )
        )

        Text(
            text = model.min,
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueTextStyle.copy(
                color = config.mainTextColor
            )
        )

        Text(
            text = model.pts,
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueTextStyle.copy(
                color = config.mainTextColor
            )
        )

        Text(
            text = model.fga,
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueTextStyle.copy(
                color = config.mainTextColor
            )
        )

        // The percentage-style fields fgp, tpp and ftp are passed through unchanged, so any number
        // formatting has to be done before the model reaches this table.
        Text(
            text = model.fgp,
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueTextStyle.copy(
                color = config.mainTextColor
            )
        )

        Text(
            text = model.tpp,
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueTextStyle.copy(
                color = config.mainTextColor
            )
        )

        Text(
            text = model.ftp,
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueTextStyle.copy(
                color = config.mainTextColor
            )
        )

        Text(
            text = model.oreb,
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueTextStyle.copy(
                color = config.mainTextColor
            )
        )

        Text(
            text = model.dreb,
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueTextStyle.copy(
                color = config.mainTextColor
            )
        )

        Text(
            text = model.reb,
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueTextStyle.copy(
                color = config.mainTextColor
            )
        )

        Text(
            text = model.ast,
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueTextStyle.copy(
                color = config.mainTextColor
            )
        )

        Text(
            text = model.stl,
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueTextStyle.copy(
                color = config.mainTextColor
            )
        )

        Text(
            text = model.to,
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueTextStyle.copy(
                color = config.mainTextColor
            )
        )

        Text(
            text = model.pf,
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueTextStyle.copy(
                color = config.mainTextColor
            )
        )

        Text(
            text = model.gs,
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueTextStyle.copy(
                color = config.mainTextColor
            )
        )

        // The last value column; it ends the 750 dp row, and anything added after it needs a
        // header label in the same position.
        Text(
            text = model.bpg,
            modifier = Modifier
                .width(nbaStatsColumnWith),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nbaStatsValueTextStyle.copy(
                color = config.mainTextColor
            )
        )
    }
}
