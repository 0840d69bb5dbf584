/*
 * Renders the NBA box score tab. For each team present in the view model's box score state, it
 * draws a logo and name header, a starters table, and a bench table that expands under an arrow.
 * Each table is split into a fixed 35% part with jersey and name and a horizontally scrolling 65%
 * part with thirteen stat columns. Both parts use 27dp rows, so each player's name lines up with
 * that player's stats. Column width is computed once per table in BoxScoreStats and passed to the
 * stats header and to every stats row. Bench visibility is local composition state; it flips
 * together with the arrow's own rotation and is reported to the view model on each tap.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba.boxScore

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.NbaGameDetailsEvent
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.NbaGameDetailsViewModel
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsframework.R

/**
 * Shared left inset for the team headers, table titles and name cells, so those texts start on one
 * vertical line.
 */
private val startPadding = 14.dp

/**
 * Reads the box score and colors from the view model state on each recomposition. A team whose
 * data is null is skipped entirely, so with both null only the empty background column is drawn.
 * The visitor team is always laid out before the home team.
 */
@Composable
fun NbaBoxScoreContent(viewModel: NbaGameDetailsViewModel) {
    val boxScoreState = viewModel.state.boxScoreState
    val vstColorConfig = viewModel.state.colorConfig

    // Both benches start collapsed and each is flipped only by its own team's arrow. These flags
    // are held with remember, so they are not saved across configuration changes.
    val visitorBenchIsOpened = remember { mutableStateOf(false) }
    val homeBenchIsOpened = remember { mutableStateOf(false) }

    // The background is drawn before verticalScroll, so it covers the whole viewport. The bottom
    // and navigation bar paddings come after verticalScroll, so they add space at the end of the
    // scrolled content. animateContentSize smooths the height change when a bench opens or closes.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind { drawRect(color = vstColorConfig.primaryColor) }
            .verticalScroll(rememberScrollState())
            .padding(bottom = 100.dp)
            .navigationBarsPadding()
            .animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val visitorData = boxScoreState.visitorData
        if (visitorData != null) {
            // The visitor header gets 28dp above it; the home header below uses only 2dp because
            // it follows the visitor tables directly.
            TeamInfo(
                modifier = Modifier
                    .padding(start = startPadding)
                    .padding(top = 28.dp, bottom = 8.dp)
                    .fillMaxWidth(),
                config = vstColorConfig,
                data = visitorData
            )

            BoxScoreStats(
                titleRes = R.string.vst_starters,
                config = vstColorConfig,
                list = visitorData.starting
            )

            // On a tap the view model is told first, with the team name, and then the local flag
            // flips. The Boolean the arrow passes is ignored. The flag and the arrow's own
            // rotation stay in step only because both start false and flip on the same tap.
            SwitchArrow(
                modifier = Modifier
                    .padding(top = 15.dp),
                onToggle = {
                    viewModel.handleEvent(NbaGameDetailsEvent.BoxScoreArrowToggle(visitorData.teamName))
                    visitorBenchIsOpened.value = !visitorBenchIsOpened.value
                }
            )

            // The bench table is composed only while its flag is true, and AnimatedVisibility
            // animates its entry and exit.
            AnimatedVisibility(
                visible = visitorBenchIsOpened.value
            ) {
                BoxScoreStats(
                    modifier = Modifier
                        .padding(top = 8.dp, bottom = 12.dp),
                    titleRes = R.string.vst_bench,
                    config = vstColorConfig,
                    list = visitorData.bench
                )
            }
        }

        val homeData = boxScoreState.homeData
        if (homeData != null) {
            TeamInfo(
                modifier = Modifier
                    .padding(start = startPadding)
                    .padding(top = 2.dp, bottom = 8.dp)
                    .fillMaxWidth(),
                config = vstColorConfig,
                data = homeData
            )

            BoxScoreStats(
                titleRes = R.string.vst_starters,
                config = vstColorConfig,
                list = homeData.starting
            )

            // Same toggle pattern as the visitor arrow, keyed by the home team name and flipping
            // only the home flag.
            SwitchArrow(
                modifier = Modifier
                    .padding(top = 15.dp),
                onToggle = {
                    viewModel.handleEvent(NbaGameDetailsEvent.BoxScoreArrowToggle(homeData.teamName))
                    homeBenchIsOpened.value = !homeBenchIsOpened.value
                }
            )

            AnimatedVisibility(
                visible = homeBenchIsOpened.value
            ) {
                BoxScoreStats(
                    modifier = Modifier
                        .padding(top = 8.dp, bottom = 12.dp),
                    titleRes = R.string.vst_bench,
                    config = vstColorConfig,
                    list = homeData.bench
                )
            }
        }
    }
}

/**
 * Builds one table from a player list: titles and names on the left, stats on the right, each side
 * with a header row and then one row per player in list order. An empty list leaves only the two
 * header rows.
 */
@Composable
private fun BoxScoreStats(
    modifier: Modifier = Modifier,
    titleRes: Int,
    config: VstColorConfig,
    list: List<NbaBoxScorePlayerData>
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The screen width is read from the current configuration on each recomposition, so a
        // rotation changes the column width.
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp
        // 37dp times 12 columns is 444dp, the width the twelve shared columns need at their fixed
        // fallback size.
        val min = remember { 37.dp * 12 }
        // The stats side takes 65% of the screen; columns fall back to a fixed width when they would not fit
        val max = screenWidth * 0.65f
        // Example: a 400dp screen gives a max of 260dp, below 444dp, so each column is 37dp and
        // the row overflows into the horizontal scroll. An 800dp screen gives 520dp, so each
        // column is 520/12, about 43.3dp.
        val minWidth = if (min > max) 37.dp else max / 12

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weights split the row 35:65. The left part does not scroll, which keeps jersey
            // and name visible while the stats scroll.
            Column(
                modifier = Modifier
                    .weight(0.35f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                StatsHeaderLeftSide(
                    modifier = Modifier
                        .padding(start = startPadding)
                        .fillMaxWidth(),
                    config = config,
                    titleRes = titleRes
                )

                list.forEach {
                    StatsValuesLeftSide(
                        modifier = Modifier,
                        config = config,
                        data = it
                    )
                }
            }
            // One horizontalScroll wraps the header and all rows, so every stats row scrolls
            // together and the columns stay under their header labels.
            Column(
                modifier = Modifier
                    .weight(0.65f)
                    .horizontalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                StatsHeaderRightSide(
                    modifier = Modifier.fillMaxWidth(),
                    config = config,
                    minWidth = minWidth
                )

                list.forEach {
                    StatsValuesRightSide(
                        config = config,
                        minWidth = minWidth,
                        data = it
                    )
                }
            }
        }
    }
}

/**
 * The title cell (starters or bench) uses the 27dp height shared by every header and player row,
 * so it lines up with the stat abbreviations on the right.
 */
@Composable
private fun StatsHeaderLeftSide(
    modifier: Modifier,
    config: VstColorConfig,
    titleRes : Int
) {
    val fontStyle = fontMedium.copy(
        color = config.mainTextColor,
        fontSize = 12.sp
    )

    Row(
        modifier = modifier
            .height(27.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(titleRes),
            style = fontStyle
        )
    }
}

/**
 * Draws thirteen stat abbreviations in the same order as the value cells in StatsValuesRightSide.
 * Changing one order without the other puts labels over the wrong numbers.
 */
@Composable
private fun StatsHeaderRightSide(
    modifier: Modifier,
    config: VstColorConfig,
    minWidth: Dp
) {
    val fontStyle = fontMedium.copy(
        color = config.mainTextColor,
        fontSize = 12.sp
    )

    Row(
        modifier = modifier
            .height(27.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // defaultMinSize lets a label grow past minWidth when its text is wider, whereas the value
        // cells use an exact width.
        val textModifier = Modifier.defaultMinSize(minWidth = minWidth)
        Text(
            text = stringResource(R.string.vst_min),
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = fontStyle
        )
        Text(
            text = stringResource(R.string.vst_pts),
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = fontStyle
        )
        Text(
            text = stringResource(R.string.vst_reb),
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = fontStyle
        )
        Text(
            text = stringResource(R.string.vst_ast),
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = fontStyle
        )
        Text(
            text = stringResource(R.string.vst_fg),
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = fontStyle
        )
        Text(
            text = stringResource(R.string.vst_tpt),
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = fontStyle
        )
        Text(
            text = stringResource(R.string.vst_fta),
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = fontStyle
        )
        Text(
            text = stringResource(R.string.vst_ftm),
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = fontStyle
        )
        Text(
            text = stringResource(R.string.vst_blk),
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = fontStyle
        )
        Text(
            text = stringResource(R.string.vst_stl),
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = fontStyle
        )
        Text(
            text = stringResource(R.string.vst_to),
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = fontStyle
        )
        Text(
            text = stringResource(R.string.vst_pf),
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = fontStyle
        )
        // Unlike the other labels, this last one is fixed at 37dp instead of taking minWidth.
        Text(
            text = stringResource(R.string.vst_pm),
            modifier = Modifier.width(37.dp),
            textAlign = TextAlign.Center,
            style = fontStyle
        )
    }
}

/**
 * Draws one player's jersey and name row; its 27dp height must match the stats row so the two
 * sides line up.
 */
@Composable
private fun StatsValuesLeftSide(
    modifier: Modifier,
    config: VstColorConfig,
    data: NbaBoxScorePlayerData
) {
    val fontStyle = fontMedium.copy(
        color = config.mainTextColor,
        fontSize = 12.sp
    )

    // 1dp converted to pixels for the current density, used below as the divider thickness.
    val lineHeightPx = with(LocalDensity.current) { 1.dp.toPx() }
    Row(
        modifier = modifier
            .height(27.dp)
            .drawBehind {
                // With only topLeft given, drawRect fills from that point to the bottom-right
                // corner, which gives a 1dp gray line along the row's bottom edge. It is drawn
                // before the padding, so it spans the full width including the start inset.
                drawRect(
                    color = VstColors.app_Gray_A1A1A1,
                    topLeft = Offset(0f, size.height - lineHeightPx)
                )
            }
            .padding(start = startPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 20dp jersey cell keeps names starting at the same x in every row. The name
        // then takes the remaining width through weight, so a long name is limited to what is left
        // of the row.
        Text(
            text = data.jersey,
            modifier = Modifier.width(20.dp),
            style = fontStyle
        )
        Text(
            text = data.name,
            modifier = Modifier
                .padding(start = 5.dp)
                .weight(1f),
            style = fontStyle
        )
    }
}

/**
 * Draws one player's stat values, shown as the strings given. Each cell has exactly minWidth, so
 * it sits under its header label as long as the label is not wider.
 */
@Composable
private fun StatsValuesRightSide(
    modifier: Modifier = Modifier,
    config: VstColorConfig,
    minWidth: Dp,
    data: NbaBoxScorePlayerData
) {
    val fontStyle = fontMedium.copy(
        color = config.mainTextColor,
        fontSize = 12.sp
    )

    val lineHeightPx = with(LocalDensity.current) { 1.dp.toPx() }
    Row(
        modifier = modifier
            .height(27.dp)
            .drawBehind {
                // Same 1dp bottom divider as the left side; with no padding here it runs across
                // the whole stats row, including the part scrolled out of view.
                drawRect(
                    color = VstColors.app_Gray_A1A1A1,
                    topLeft = Offset(0f, size.height - lineHeightPx)
                )
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val textModifier = Modifier.width(minWidth)
        Text(
            text = data.min,
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = fontStyle
        )
        Text(
            text = data.pts,
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = fontStyle
        )
        Text(
            text = data.reb,
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = fontStyle
        )
        Text(
            text = data.ast,
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = fontStyle
        )
        Text(
            text = data.fg,
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = fontStyle
        )
        Text(
            text = data.tpt,
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = fontStyle
        )
        Text(
            text = data.fta,
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = fontStyle
        )
        Text(
            text = data.ftm,
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = fontStyle
        )
        Text(
            text = data.blk,
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = fontStyle
        )
        Text(
            text = data.stl,
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = fontStyle
        )
        Text(
            text = data.to,
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = fontStyle
        )
        Text(
            text = data.pf,
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = fontStyle
        )
        Text(
            text = data.pm,
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = fontStyle
        )
    }
}

/**
 * Draws the team header with the logo followed by the name in a single 25dp-high row.
 */
@Composable
private fun TeamInfo(
    modifier: Modifier = Modifier,
    config: VstColorConfig,
    data: NbaBoxScoreTeamData
) {
    Row(
        modifier = modifier
            .height(25.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The logo fills the row height minus 2dp top and bottom, and aspectRatio(1f) makes it
        // square, about 21dp a side.
        ImageFromUrl(
            Modifier
                .padding(vertical = 2.dp)
                .fillMaxHeight()
                .aspectRatio(1f),
            data.teamLogoUrl
        )
        Text(
            text = data.teamName,
            modifier = Modifier.padding(start = 7.dp),
            style = fontMedium.copy(
                color = config.mainTextColor,
                fontSize = 13.sp
            )
        )
    }
}

/**
 * Shows an arrow that turns to 180 degrees when opened and back to 0 when closed, animating
 * between the two. It keeps its own state and passes the new opened value to onToggle.
 */
@Composable
private fun SwitchArrow(
    modifier: Modifier,
    onToggle: (Boolean) -> Unit
) {
    val rotated = remember { mutableStateOf(false) }
    val isClicked = remember { mutableStateOf(false) }
    // derivedStateOf recomputes only when isClicked or rotated changes. Because a tap sets
    // isClicked before flipping rotated, the angle is 180 exactly while rotated is true.
    val rotatedState = remember {
        derivedStateOf {
            when {
                isClicked.value && rotated.value -> 180f
                else -> 0f
            }
        }
    }
    // Animates from the current angle toward the target, so a quick second tap reverses the turn
    // mid-animation.
    val rotation = animateFloatAsState(targetValue = rotatedState.value, label = "")

    Image(
        painter = rememberAsyncImagePainter(R.drawable.vst_ic_arrow_down),
        contentDescription = null,
        modifier = modifier.then(
            Modifier
                .size(34.dp)
                .padding(4.dp)
                .rotate(rotation.value)
                .baseClickable {
                    // First tap: isClicked becomes true and rotated goes from false to true, so
                    // the target is 180. Second tap: rotated goes back to false, the target is 0,
                    // and onToggle receives false.
                    isClicked.value = true
                    rotated.value = !rotated.value
                    onToggle(rotated.value)
                }
        )
    )
}
