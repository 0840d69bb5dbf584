/*
 * Builds the game details screen in Jetpack Compose from the view model's state holder.
 * GameDetailsContent puts a stats toolbar above a loading-aware box that sends a Refresh event to
 * the view model, and inside it GameDetailsInnerContent stacks scorers, stat sliders, starting
 * lineups, substitutions and bench once dataReady is set. Paired rows receive a Pair of nullable
 * items (left first, right second) and compare the items' weight values, a missing item counting
 * as 0, to decide which side gets a Row weight and which is limited with maxWidth(0.5f). Card and
 * Substitution are leaf helpers for card minutes and substitution arrows. The file-level opt-in
 * permits experimental foundation APIs such as LocalOverscrollConfiguration.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.lanmefen.vzsportsapp.ui.gameDetails.mls

import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.ui.shared.ToolbarGameStats
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanmefen.vzsportsapp.ui.gameDetails.mls.models.VstGameDetailsSliderData
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontNormal
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.lanmefen.vzsportsapp.extensions.maxWidth
import com.lanmefen.vzsportsapp.ui.gameDetails.mls.models.VstGameDetailsPlayer
import androidx.compose.foundation.layout.size
import com.lanmefen.vzsportsapp.ui.gameDetails.mls.models.VstGameDetailsSubstitution
import coil.compose.AsyncImage
import com.lanmefen.vzsportsframework.R
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.ui.gameDetails.mls.models.VstGameDetailsGoalScorer
import androidx.compose.ui.res.stringResource

/**
 * Content of the MLS game details screen: a toolbar with game stats and a
 * loading-aware body that refreshes when requested.
 */
@Composable
fun GameDetailsContent(viewModel: VstGameDetailsViewModel, goBack: () -> Unit) {
    // The outer background comes from the state's colorConfig.secondaryColor, so the area around
    // the toolbar takes the team color while the loading box below paints itself white.
    Column(
        Modifier
            .fillMaxSize()
            .drawBehind {
                drawRect(color = viewModel.state.colorConfig.secondaryColor)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The toolbar is placed first in the column, so it stays fixed while only the body below
        // it scrolls.
        ToolbarGameStats(viewModel.toolbarConfig, goBack)
        // The state holder is handed to BoxWithLoading together with a refresh callback that turns
        // a refresh request into VstGameDetailsEvent.Refresh on the same view model.
        BoxWithLoading(
            Modifier
                .fillMaxSize()
                .drawBehind {
                    drawRect(color = VstColors.app_White)
                },
            viewModel.state,
            onRefresh = { viewModel.handleEvent(VstGameDetailsEvent.Refresh) }
        ) {
            // Providing null for LocalOverscrollConfiguration switches off the overscroll effect
            // for scrollables inside, here the verticalScroll column of GameDetailsInnerContent.
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                GameDetailsInnerContent(viewModel)
            }
        }
    }
}

// Slider row for a single game statistic: a left value, a title and a right value above
// a bar split by a slanted edge, each side filled with one team's color.
@Composable
private fun StatSlider(
    modifier: Modifier = Modifier,
    s: String,
    data: VstGameDetailsSliderData,
    slantWidth: Dp = 10.dp
) {
    // The top padding of 12dp spaces consecutive sliders, and each one closes with its own
    // divider.
    Column(modifier = modifier.padding(top = 12.dp)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 5.dp)
                .padding(bottom = 2.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            // The left value gets a fixed 60dp width so the titles of all sliders start at the
            // same x, whatever the length of the left number.
            Text(
                text = data.leftValueToDisplay,
                modifier = Modifier.width(60.dp),
                style = fontBold.copy(color = VstColors.app_Black, fontSize = 14.sp)
            )
            // The title takes all remaining width by weight, which pushes the right value against
            // the end edge.
            Text(
                text = s,
                modifier = Modifier.weight(1f),
                style = fontNormal.copy(color = VstColors.app_Black, fontSize = 11.sp)
            )
            Text(
                text = data.rightValueToDisplay,
                style = fontBold.copy(color = VstColors.app_Black, fontSize = 14.sp)
            )
        }
        // animateFloatAsState starts at the first target without animating, so a slider appears
        // already filled and only later changes of leftPercentVale glide there with a stiff,
        // non-bouncing spring.
        val animateFloat by animateFloatAsState(
            targetValue = data.leftPercentVale,
            label = "",
            animationSpec = spring(dampingRatio = Spring.DampingRatioNoBouncy, stiffness = 1500f)
        )
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
        ) {
            // x position where the home part ends; the away part starts one slant width further
            val v = if (animateFloat == 1.0f)
                // The value is read as a fraction where 1 means the whole bar. Worked example:
                // width 300px, slant 30px, fraction 0.5 gives v = (300 - 30) * 0.5 = 135. Home
                // then covers top 0..135 and bottom 0..105, away covers top 165..300 and bottom
                // 135..300, leaving a slanted gap between them.
                size.width else
                (size.width - slantWidth.toPx()) * animateFloat
            // The slant is the horizontal offset between the top and bottom corner of each slanted
            // edge, converted to pixels with the current density.
            val cornerSize = slantWidth.toPx()
            // A fraction of 0 gives v = 0, so the home shape is skipped and the away shape alone
            // spans the bar with a slanted left edge.
            if (v != 0f) {
                val homePath = Path()
                homePath.moveTo(v, 0f)
                homePath.lineTo(v - cornerSize, size.height)
                homePath.lineTo(0f, size.height)
                homePath.lineTo(0f, 0f)
                drawPath(homePath, SolidColor(data.homeColor))
            }

            // Only an exact fraction of 1 sets v to the full width; then the away shape is skipped
            // and the home shape keeps a slanted right edge.
            if (v != size.width) {
                val awayPath = Path()
                awayPath.moveTo(v + cornerSize, 0f)
                awayPath.lineTo(size.width, 0f)
                awayPath.lineTo(size.width, size.height)
                awayPath.lineTo(v, size.height)
                awayPath.lineTo(v + cornerSize, 0f)
                drawPath(awayPath, SolidColor(data.awayColor))
            }
        }
        // A 1dp light gray line drawn 12dp below the bar separates this statistic from the next
        // one.
        Box(
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth()
                .height(1.dp)
                .drawBehind {
                    drawRect(color = Color(0xFFE9E9EA))
                }
        )
    }
}

// One line of a lineup: the first player on the left, the second on the right, each with
// position, name and card minutes. The side with the larger weight may take the remaining
// space, the other one is capped at half the width.
@Composable
private fun PlayerRow(
    modifier: Modifier = Modifier,
    pair: Pair<VstGameDetailsPlayer?, VstGameDetailsPlayer?>,
) {
    // The first element is the left (home) player and the second the right one; either may be null
    // when one side has fewer entries.
    val (home, away) = pair
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // If the home weight is at least the away weight, this side gets weight(1f, fill = false):
        // it may use the leftover width but only as much as its content needs. Otherwise it is
        // limited by maxWidth(0.5f). On a tie both sides are weighted. Row measures unweighted
        // children first, so the limited side is laid out before the weighted side receives the
        // rest.
        Row(
            modifier = Modifier
                .padding(end = 5.dp)
                .then(
                    if ((home?.weight ?: 0) >= (away?.weight ?: 0)) Modifier.weight(
                        1f,
                        fill = false
                    )
                    else Modifier.maxWidth(0.5f)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null home player leaves this side empty; SpaceBetween still keeps the away side at
            // the end edge.
            if (home != null) {
                Box(
                    modifier = Modifier.width(25.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Positions sit in a fixed 25dp box so the names start at the same x on every
                    // row.
                    Text(
                        text = home.position,
                        style = fontBold.copy(
                            color = Color(0xFF797A7D),
                            fontSize = 12.sp,
                        )
                    )
                }
                // Long names wrap to a second line and are then cut with an ellipsis.
                Text(
                    text = home.name,
                    style = fontNormal.copy(
                        color = VstColors.app_Gray_3C3C3C,
                        fontSize = 12.sp,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                // Card minutes sit after the name on the home side, yellow before red, and each
                // card appears only when its minute string is not blank.
                Row(
                    modifier = Modifier.defaultMinSize(minWidth = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    if (home.yellowCardMinute.isNotBlank()) {
                        Card(
                            modifier = Modifier.padding(start = 4.dp),
                            text = home.yellowCardMinute,
                            color = VstColors.app_Card_Yellow,
                        )
                    }
                    if (home.redCardMinute.isNotBlank()) {
                        Card(
                            modifier = Modifier.padding(start = 4.dp),
                            text = home.redCardMinute,
                            color = VstColors.app_Card_Red,
                        )
                    }
                }
            }
        }
        // This side uses the mirrored comparison (<=), so it is weighted when the away weight is
        // at least the home weight and limited otherwise.
        Row(
            modifier = Modifier
                .padding(start = 5.dp)
                .then(
                    if ((home?.weight ?: 0) <= (away?.weight ?: 0)) Modifier.weight(1f, fill = false)
                    else Modifier.maxWidth(0.5f)
                ),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (away != null) {
                // The away side mirrors the home order: red card, yellow card, name, position from
                // left to right, with the markers after the minute text.
                if (away.redCardMinute.isNotBlank()) {
                    Card(
                        modifier = Modifier.padding(end = 4.dp),
                        text = away.redCardMinute,
                        color = VstColors.app_Card_Red,
                        markerAtEnd = true,
                    )
                }
                if (away.yellowCardMinute.isNotBlank()) {
                    Card(
                        modifier = Modifier.padding(end = 4.dp),
                        text = away.yellowCardMinute,
                        color = VstColors.app_Card_Yellow,
                        markerAtEnd = true,
                    )
                }
                // The name is weighted without filling, so the cards and the position box are
                // measured first and the name shrinks, wraps or ellipsizes into what remains.
                Text(
                    text = away.name,
                    modifier = Modifier.weight(1f, fill = false),
                    style = fontNormal.copy(
                        color = VstColors.app_Gray_3C3C3C,
                        fontSize = 12.sp,
                    ),
                    textAlign = TextAlign.Right,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                // Positions on this side are aligned to the end of their 25dp box so they line up
                // at the right edge.
                Box(
                    modifier = Modifier.width(25.dp),
                    contentAlignment = Alignment.CenterEnd,
                ) {
                    Text(
                        text = away.position,
                        style = fontBold.copy(
                            color = Color(0xFF797A7D),
                            fontSize = 12.sp,
                        )
                    )
                }
            }
        }
    }
}

// Label with a small colored square, placed before the text or, when markerAtEnd is set, after it.
@Composable
private fun Card(modifier: Modifier = Modifier, text: String, color: Color, markerAtEnd: Boolean = false) {

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With markerAtEnd false the 10dp square comes before the text, separated by 4dp of end
        // padding.
        if (!markerAtEnd){
            Box(
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(10.dp)
                    .drawBehind {
                        drawRect(color = color)
                    }
            )
        }
        Text(
            text = text,
            style = fontBold.copy(
                color = VstColors.app_Black,
                fontSize = 11.sp,
            )
        )
        // With markerAtEnd true the square follows the text instead, so callers on the right-hand
        // side can mirror the order.
        if (markerAtEnd){
            Box(
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(10.dp)
                    .drawBehind {
                        drawRect(color = color)
                    }
            )
        }
    }
}

// Lays out a pair of substitutions side by side; the side with the greater
// weight takes the remaining space, the other is capped at half the width.
@Composable
private fun SubstitutionRow(
    modifier: Modifier = Modifier,
    item: Pair<VstGameDetailsSubstitution?, VstGameDetailsSubstitution?>
) {
    // Either substitution can be null when one team has more substitutions than the other.
    val player1 = item.first
    val player2 = item.second
    Row(
        modifier = modifier.then(Modifier.padding(vertical = 4.dp)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Unlike PlayerRow, this test is strict (>) and uses a filling weight(1f). On equal
        // weights, including both null (0 and 0), the right side gets the weight and this side is
        // limited to maxWidth(.5f), so exactly one side is always weighted.
        Row(
            modifier = Modifier.then(
                if ((player1?.weight ?: 0) > (player2?.weight ?: 0))
                    Modifier.weight(1f) else Modifier.maxWidth(.5f)
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The left side shows the minute first, then the incoming player above the outgoing
            // one; isHomeTeam true selects the green up arrow and false the red down arrow.
            player1?.let {
                Text(
                    text = it.min,
                    style = fontBold.copy(
                        color = Color(0xFF797A7D),
                        fontSize = 12.sp
                    )
                )
                Column(verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    Substitution(
                        text = it.incomingName,
                        yellowCard = it.inYellowCardMinute,
                        redCard = it.inRedCardMinute,
                        isHomeTeam = true
                    )
                    Substitution(
                        text = it.outgoingName,
                        yellowCard = it.outYellowCardMinute,
                        redCard = it.outRedCardMinute,
                        isHomeTeam = false
                    )
                }
            }
        }
        // Complement of the test above: this side is weighted whenever the left side is not.
        Row(
            modifier = Modifier.then(
                if ((player1?.weight ?: 0) <= (player2?.weight ?: 0))
                    Modifier.weight(1f) else Modifier.maxWidth(.5f)
            ),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            player2?.let {
                // The column is weighted so the minute text that follows is measured first and
                // stays at the far end of the row, with the names right-aligned before it.
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End) {
                    Substitution(
                        text = it.incomingName,
                        yellowCard = it.inYellowCardMinute,
                        redCard = it.inRedCardMinute, isHomeTeam = true, isHomeTeamLeft = true)
                    // isHomeTeamLeft = true mirrors Substitution, putting cards first and the
                    // arrow last so the line reads toward the right edge.
                    Substitution(
                        text = it.outgoingName,
                        yellowCard = it.outYellowCardMinute,
                        redCard = it.outRedCardMinute,
                        isHomeTeam = false, isHomeTeamLeft = true)
                }
                // The minute comes after the names here, mirroring the left side where it comes
                // first.
                Text(text = it.min,
                    style = fontBold.copy(color = Color(0xFF797A7D), fontSize = 12.sp))
            }
        }
    }
}

/**
 * One player line in a substitution. With isHomeTeamLeft false the order is arrow, name, yellow,
 * red; with it true the order is red, yellow, name, arrow. isHomeTeam only chooses the arrow: up
 * green when true, down red when false.
 */
@Composable
private fun Substitution(
    modifier: Modifier = Modifier,
    text: String,
    yellowCard: String,
    redCard: String,
    isHomeTeam: Boolean,
    isHomeTeamLeft: Boolean = false,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = if (isHomeTeamLeft) Arrangement.End else Arrangement.Start,
    ) {
        // The card group has a 10dp minimum width even when both minutes are blank, keeping a
        // small gap next to the name.
        if (isHomeTeamLeft) {
            Row(
                modifier = Modifier
                    .defaultMinSize(minWidth = 10.dp),
            ) {
                // Each card is drawn only when its minute text is not blank; an empty string shows
                // nothing.
                if (redCard.isNotBlank())
                    Card(
                        modifier = Modifier.padding(start = 4.dp),
                        text = redCard,
                        color = VstColors.app_Card_Red,
                        markerAtEnd = true,
                    )
                if (yellowCard.isNotBlank())
                    Card(
                        modifier = Modifier.padding(start = 4.dp),
                        text = yellowCard,
                        color = VstColors.app_Card_Yellow,
                        markerAtEnd = true,
                    )
            }
        }
        if (!isHomeTeamLeft)
            // padding comes before size here, so the image is 14dp with 4dp after it, an 18dp-wide
            // footprint in total.
            AsyncImage(
                model = if (isHomeTeam)
                    R.drawable.vst_ic_arrow_up_green
                else
                    R.drawable.vst_ic_arrow_down_red,
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(14.dp)
            )
        // The name is weighted without filling so it gives way to the arrow and cards, wrapping to
        // two lines and then ending in an ellipsis.
        Text(
            modifier = Modifier.weight(1f, false),
            text = text,
            textAlign = if (isHomeTeamLeft) TextAlign.Right else TextAlign.Left,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = fontNormal.copy(
                color = VstColors.app_Gray_3C3C3C,
                fontSize = 12.sp
            )
        )
        if (!isHomeTeamLeft) {
            Row(
                modifier = Modifier
                    .defaultMinSize(minWidth = 10.dp),
            ) {
                if (yellowCard.isNotBlank())
                    Card(
                        modifier = Modifier.padding(start = 4.dp),
                        text = yellowCard,
                        color = VstColors.app_Card_Yellow,
                    )
                if (redCard.isNotBlank())
                    Card(
                        modifier = Modifier.padding(start = 4.dp),
                        text = redCard,
                        color = VstColors.app_Card_Red,
                    )
            }
        }
        if (isHomeTeamLeft)
            // size comes before padding here, so the footprint is a fixed 18dp square and the
            // image gets the inner 14dp width after the 4dp start padding; its height stays 18dp,
            // unlike the 14dp of the other order.
            AsyncImage(
                model = if (isHomeTeam)
                    R.drawable.vst_ic_arrow_up_green
                else
                    R.drawable.vst_ic_arrow_down_red,
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .padding(start = 4.dp)
            )
    }
}

// Headline block of the game details screen: a title above
// two team halves, each pairing a logo with a name.
@Composable
private fun Headline(
    modifier: Modifier = Modifier,
    title: String,
    leftLogo: String,
    leftName: String,
    rightLogo: String,
    rightName: String,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 50dp top padding separates this headline from the section above it.
        Text(
            modifier = Modifier.padding(top = 50.dp, bottom = 8.dp),
            text = title,
            style = fontBold.copy(
                color = VstColors.app_Black,
                fontSize = 12.sp,
            ),
        )
        // Both halves have weight(1f), so each team gets exactly half of the width regardless of
        // name length.
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The logo is loaded by Coil from the given string model; a null
                // contentDescription leaves it out of accessibility descriptions.
                AsyncImage(
                    modifier = Modifier
                        .padding(start = 4.dp, end = 16.dp)
                        .size(35.dp),
                    model = leftLogo,
                    contentDescription = null,
                )
                // Names stay on one line and are cut with an ellipsis, so both halves keep the
                // same height.
                Text(
                    text = leftName,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = fontBold.copy(
                        color = VstColors.app_Black,
                        fontSize = 12.sp,
                    ),
                )
            }
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = rightName,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = fontBold.copy(
                        color = VstColors.app_Black,
                        fontSize = 12.sp,
                    ),
                )
                // The right half mirrors the left: name first, logo at the outer edge.
                AsyncImage(
                    modifier = Modifier
                        .padding(start = 16.dp, end = 4.dp)
                        .size(35.dp),
                    model = rightLogo,
                    contentDescription = null,
                )
            }
        }
    }
}

// Lays out one goal scorer row with the minute and the name of the scorer.
// The minute is shown before the name, or after it when order is set.
@Composable
private fun GoalsScorer(
    modifier: Modifier = Modifier,
    config: VstColorConfig,
    scorer: VstGameDetailsGoalScorer,
    order: Boolean = false
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The minute gets a minimum width of 25dp so names in the left column start at the same x
        // across rows.
        if (!order) {
            Text(
                modifier = Modifier
                    .padding(start = 2.dp)
                    .defaultMinSize(25.dp),
                text = scorer.min,
                style = fontBold.copy(
                    fontSize = 12.sp,
                    color = config.mainTextColor
                ),
                textAlign = TextAlign.Left
            )
        }
        // Both texts take config.mainTextColor, which is meant to read on the secondaryColor band
        // that ScorersRow draws.
        Text(
            modifier = Modifier
                .padding(horizontal = 4.dp),
            text = scorer.name,
            style = fontNormal.copy(
                fontSize = 12.sp,
                color = config.mainTextColor
            )
        )
        // With order set, the minute follows the name and is right-aligned, so it lines up at the
        // outer right edge.
        if (order) {
            Text(
                modifier = Modifier
                    .padding(end = 2.dp)
                    .defaultMinSize(25.dp),
                text = scorer.min,
                style = fontBold.copy(
                    fontSize = 12.sp,
                    color = config.mainTextColor
                ),
                textAlign = TextAlign.Right
            )
        }
    }
}

/**
 * Lays out two goal scorers in one line: the first on the left with its minute before the name,
 * the second on the right with order = true so its minute ends the line. On equal weights,
 * including two nulls, both sides are weighted and share the width.
 */
@Composable
private fun GoalScorerRow(
    modifier: Modifier = Modifier,
    config: VstColorConfig,
    pair: Pair<VstGameDetailsGoalScorer?, VstGameDetailsGoalScorer?>
) {
    val (first, second) = pair
    // The side with the greater weight fills the remaining space; the other is capped at half the width.
    Row(modifier = modifier, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
        Row(
            modifier = if ((first?.weight ?: 0) >= (second?.weight ?: 0)) Modifier.weight(1f)
            else Modifier.maxWidth(0.5f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            first?.let { GoalsScorer(Modifier, config, it) }
        }
        Row(
            modifier = if ((first?.weight ?: 0) <= (second?.weight ?: 0)) Modifier.weight(1f)
            else Modifier.maxWidth(0.5f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            second?.let { GoalsScorer(Modifier, config, it, true) }
        }
    }
}

/**
 * Full-width goal band painted with secondaryColor, one GoalScorerRow per pair in list order. The
 * background is drawn before the padding, so it also covers the 26dp horizontal and 18dp vertical
 * padding; an empty list still yields a 36dp-tall colored band.
 */
@Composable
internal fun ScorersRow(
    config: VstColorConfig,
    list: List<Pair<VstGameDetailsGoalScorer?, VstGameDetailsGoalScorer?>>
) {
    val modifier = Modifier.fillMaxWidth()
        .drawBehind { drawRect(color = config.secondaryColor) }
    Column(
        modifier = modifier.padding(horizontal = 26.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        list.forEach { pair ->
            GoalScorerRow(config = config, pair = pair)
        }
    }
}

/**
 * Statistics section on a white background, headed by a localized title on a strip of
 * secondaryColor.
 */
@Composable
private fun StatsRow(holder: VstGameDetailsViewStateHolder) {
    Column(
        modifier = Modifier
            .drawBehind {
                drawRect(VstColors.app_White)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // drawBehind precedes the bottom padding, so the colored strip also covers the 8dp below
        // the title and joins the scorer band above.
        Text(
            text = stringResource(R.string.vst_stats),
            modifier = Modifier
                .fillMaxWidth()
                .drawBehind {
                    drawRect(holder.colorConfig.secondaryColor)
                }
                .padding(bottom = 8.dp),
            textAlign = TextAlign.Center,
            style = fontBold.copy(color = holder.colorConfig.mainTextColor, fontSize = 12.sp),
        )
        // The ten sliders follow a fixed order, each reading a precomputed
        // VstGameDetailsSliderData from the holder and using the same 26dp side padding as the
        // other sections.
        Column(
            modifier = Modifier.padding(horizontal = 26.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            StatSlider(s = stringResource(R.string.vst_shots), data = holder.statShots)
            StatSlider(s = stringResource(R.string.vst_shots_on_target), data = holder.statsShotOnTarget)
            StatSlider(s = stringResource(R.string.vst_possession), data = holder.statPossession)
            StatSlider(s = stringResource(R.string.vst_passing_accuracy), data = holder.statPassingAccuracy)
            StatSlider(s = stringResource(R.string.vst_saves), data = holder.statSaves)
            StatSlider(s = stringResource(R.string.vst_corners), data = holder.statCorners)
            StatSlider(s = stringResource(R.string.vst_offsides), data = holder.statOffsides)
            StatSlider(s = stringResource(R.string.vst_fouls), data = holder.statFouls)
            StatSlider(s = stringResource(R.string.vst_yellow_cars), data = holder.statYellowCards)
            StatSlider(s = stringResource(R.string.vst_red_cards), data = holder.statRedCards)
        }
    }
}

/**
 * Starting lineups: a headline with home on the left and visitors on the right, then one PlayerRow
 * per pair in holder.startingLineups, so each pair's first element belongs under the home header.
 */
@Composable
private fun StartingLineupsRow(holder: VstGameDetailsViewStateHolder) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .drawBehind {
                drawRect(VstColors.app_White)
            }
            .padding(horizontal = 26.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Headline(
            modifier = Modifier.padding(bottom = 17.dp).fillMaxWidth(),
            title = stringResource(R.string.vst_starting_lineups),
            leftLogo = holder.homeTeamIcon,
            leftName = holder.homeTeamName,
            rightLogo = holder.visitTeamIcon,
            rightName = holder.visitTeamName,
        )

        for (pair in holder.startingLineups) {
            PlayerRow(pair = pair)
        }
    }
}

/**
 * Draws the substitution pairs below a divider; with an empty list only the white padded column
 * remains, with no divider.
 */
@Composable
private fun Substitutions(list: List<Pair<VstGameDetailsSubstitution?, VstGameDetailsSubstitution?>>) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .drawBehind { drawRect(VstColors.app_White) }
        .padding(horizontal = 26.dp)
    ) {
        // The divider and rows are composed only when there is at least one pair.
        if(list.isNotEmpty()) {
            // Thin divider line above the substitution rows
            Box(modifier = Modifier.padding(top = 14.dp, bottom = 10.dp)
                .fillMaxWidth()
                .height(1.dp)
                .drawBehind { drawRect(Color(0xFFE9E9EA)) }
            )
            list.forEach {
                SubstitutionRow(item = it)
            }
        }
    }
}

/**
 * Bench section built like the starting lineups, with Headline arguments given by position in the
 * order title, leftLogo, leftName, rightLogo, rightName.
 */
@Composable
private fun Bench(holder: VstGameDetailsViewStateHolder) {
    Column(modifier = Modifier.fillMaxWidth()
        .drawBehind { drawRect(VstColors.app_White) }
        .padding(horizontal = 26.dp)
    ) {
        Headline(Modifier.padding(bottom = 17.dp).fillMaxWidth(),
            stringResource(id = R.string.vst_bench), holder.homeTeamIcon, holder.homeTeamName, holder.visitTeamIcon, holder.visitTeamName)
        // Each bench pair reuses PlayerRow, so bench rows use the same weight rules and card
        // display as starting players.
        holder.bench.forEach {
            PlayerRow(pair = it)
        }
    }
}

/**
 * Scrolling body of the MLS game details: goal scorers, stat sliders, starting line-ups,
 * substitutions and bench. Nothing is drawn until the view model has filled the state.
 */
@Composable
fun GameDetailsInnerContent(viewModel: VstGameDetailsViewModel) {
    // The holder is read once here and passed down, so every section composes from the same state
    // object.
    val holder = viewModel.state
    // Returning early composes nothing while the data is not ready.
    if (!holder.dataReady) return
    // A plain scrolling Column composes every section at once; rememberScrollState keeps the
    // scroll position across recompositions.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Sections appear top to bottom: goal scorers, statistics, starting lineups,
        // substitutions, bench.
        ScorersRow(config = holder.colorConfig, list = holder.scores)
        StatsRow(holder)
        StartingLineupsRow(holder)
        Substitutions(holder.substitutions)
        Bench(holder)
    }
}
