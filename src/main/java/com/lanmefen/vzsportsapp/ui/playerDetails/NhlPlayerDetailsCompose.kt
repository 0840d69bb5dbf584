/*
 * Builds the NHL section of a player details screen in Compose. NhlPlayer stacks three parts: the
 * player image with a translucent strip showing games, goals and assists; a rounded bar with
 * height and birth date; and a per-season stats table drawn only when the player has stats rows.
 * The table is split into a fixed left block (season, team) and a right block of five stat
 * columns. Every header and row in both blocks uses the same fixed height, so rows line up across
 * the two blocks. The right block scrolls sideways only when the screen is too narrow for its
 * columns.
 */
package com.lanmefen.vzsportsapp.ui.playerDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.models.dataModels.player.NhlPlayerStatsBySeasonDataModel
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsframework.R as vstR
import java.util.Locale

@Composable
fun NhlPlayer(
    player: VstPlayerDetailsType.NHLPlayer,
    config: VstColorConfig
) {
    Column(
        modifier = Modifier.padding(vertical = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Both the overlay stats and the stats table read from this data object, while height and
        // birth date come from player.baseInfo.
        val data = player.data

        // BottomCenter alignment pins the 65dp stats strip to the bottom edge of the image, so the
        // strip overlays the image instead of sitting below it.
        Box(modifier = Modifier.padding(horizontal = 12.dp), contentAlignment = Alignment.BottomCenter) {
            PlayerImage(colorConfig = config, player = data, scale = ContentScale.Crop)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(65.dp)
                    .background(VstColors.app_Gray_212121.copy(alpha = 0.75f)),
                contentAlignment = Alignment.Center
            ) {
                // The three values are spread across the middle 60% of the strip's width, and the
                // parent Box centers them horizontally.
                Row(
                    modifier = Modifier.fillMaxWidth(0.6f),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null count is shown as an empty value, so the label still appears with
                    // nothing under it.
                    ColumnValue(name = stringResource(id = vstR.string.vst_games).uppercase(Locale.ROOT), value = data.games?.toString() ?: "")
                    ColumnValue(name = stringResource(id = vstR.string.vst_goals).uppercase(Locale.ROOT), value = data.goal?.toString() ?: "")
                    ColumnValue(name = stringResource(id = vstR.string.vst_assists).uppercase(Locale.ROOT), value = data.assists?.toString() ?: "")
                }
            }
        }

        // clip comes before drawBehind, so the secondaryColor fill gets the rounded bottom corners
        // and the top edge stays square against the image above.
        Box(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .padding(top = 2.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(bottomEnd = 5.dp, bottomStart = 5.dp))
                .drawBehind(onDraw = {
                    drawRect(color = config.secondaryColor)
                }),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp)
                    .padding(start = 36.dp, end = 25.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The 0.35 and 0.65 weights split the width between the two values; birth date
                // gets the larger share.
                Box(modifier = Modifier.weight(0.35f), contentAlignment = Alignment.Center) {
                    RowValue(colorConfig = config, name = stringResource(id = vstR.string.vst_height), value = player.baseInfo.height)
                }

                Box(modifier = Modifier.weight(0.65f), contentAlignment = Alignment.Center) {
                    RowValue(colorConfig = config, name = stringResource(id = vstR.string.vst_birthdate), value = player.baseInfo.formattedDob)
                }
            }
        }

        // A null or empty stats list leaves out the whole table, including its headers, so no
        // empty grid is drawn.
        player.data.nhlPlayerStats?.let {
            if (it.isNotEmpty()){
                NhlStatsView(
                    modifier = Modifier.padding(vertical = 30.dp),
                    config = config,
                    list = it
                )
            }
        }
    }
}

/**
 * The left block is 15dp of start padding plus this 100dp season column plus the 50dp team column,
 * 165dp in all; NhlStatsView subtracts the same total when it sizes the stat columns.
 */
private val nhlFirstColumnWith = 100.dp
private val nhlSecondColumnWith = 50.dp
/**
 * This is the narrowest width a stat column may have; below it, the right block switches to
 * horizontal scrolling at exactly this width.
 */
private val nhlMinStatsColumnWith = 40.dp
/**
 * This padding is applied before the first stat column in both the header and the data rows, so
 * their columns line up.
 */
private val nhlStatsStartPadding = 25.dp
private val nhlStatsValueTextStyle = fontMedium.copy(fontSize = 12.sp)
private val nhlStatsValueBoldTextStyle = fontBold.copy(fontSize = 12.sp)
/**
 * Headers and data rows on both sides share this height. Because of that, the separate left and
 * right Columns stay row-aligned without a shared layout.
 */
private val nhlRowHeight = 35.dp

@Composable
private fun NhlStatsView(
    modifier: Modifier = Modifier,
    config: VstColorConfig,
    list: List<NhlPlayerStatsBySeasonDataModel>
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Uses the configured screen width, not the width of this Row.
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp

        // Width left for the five stat columns, split evenly below
        val calculatedStatColumnWidth = remember {
            // Subtracts the stat start padding and the 165dp left block from the screen width. The
            // division by five happens outside remember. Example: 360dp gives 360 - 25 - 165 =
            // 170, then 34dp per column. 411dp gives 221, then 44.2dp per column.
            screenWidth - nhlStatsStartPadding - (15.dp + nhlFirstColumnWith + nhlSecondColumnWith)
        } / 5

        // In the 360dp case, 34dp is below the 40dp minimum, so scrolling turns on and each column
        // is 40dp wide. In the 411dp case, the columns keep their calculated 44.2dp and the block
        // does not scroll.
        val enableScroll = calculatedStatColumnWidth < nhlMinStatsColumnWith
        val statColumnWidth = when (enableScroll) {
            true -> nhlMinStatsColumnWith
            else -> calculatedStatColumnWidth
        }

        // Left side, first 2 non scrollable columns
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header
            NhlStatsHeaderLeft(modifier = Modifier, config = config)

            // Data
            list.forEach {
                // Rows are emitted in list order. The right block below iterates the same list, so
                // row i on the left matches row i on the right.
                NhlStatsLeft(config = config, model = it)
            }
        }

        // Right side, 5 scrollable columns
        Column(
            modifier = Modifier
                .weight(1f)
                .then(
                    when (enableScroll) {
                        // The weight gives this block whatever width the left block leaves.
                        // horizontalScroll lets its content grow past that width when the columns
                        // are held at the minimum.
                        true -> Modifier.horizontalScroll(rememberScrollState())
                        else -> Modifier
                    }
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header
            NhlStatsHeaderRight(modifier = Modifier, config = config, statColumnWidth = statColumnWidth)

            // Data
            list.forEach {
                NhlStatsRight(config = config, model = it, statColumnWidth = statColumnWidth)
            }
        }
    }
}

/**
 * The header labels use the same 15dp start padding and column widths as NhlStatsLeft, so each
 * label sits over its data column.
 */
@Composable
private fun NhlStatsHeaderLeft(
    modifier: Modifier,
    config: VstColorConfig
) {
    Row(
        modifier = modifier.then(
            Modifier.height(nhlRowHeight)
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // --- Season ---
        Text(
            modifier = Modifier
                .padding(start = 15.dp)
                .width(nhlFirstColumnWith),
            text = stringResource(id = vstR.string.vst_season),
            style = nhlStatsValueBoldTextStyle.copy(color = config.mainTextColor),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            softWrap = false
        )

        // --- Team ---
        Text(
            modifier = Modifier.width(nhlSecondColumnWith),
            text = stringResource(id = vstR.string.vst_team),
            style = nhlStatsValueBoldTextStyle.copy(color = config.mainTextColor),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            softWrap = false
        )
    }
}

/**
 * The header labels use the same start padding and the shared statColumnWidth as NhlStatsRight, so
 * the GP, G, A, P and +/- labels stay centered over their values.
 */
@Composable
private fun NhlStatsHeaderRight(
    modifier: Modifier,
    config: VstColorConfig,
    statColumnWidth: Dp
) {
    Row(
        modifier = modifier.then(
            Modifier
                .height(nhlRowHeight)
                .padding(start = nhlStatsStartPadding)
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // --- GP ---
        Text(
            modifier = Modifier.width(statColumnWidth),
            text = stringResource(id = vstR.string.vst_gp),
            style = nhlStatsValueBoldTextStyle.copy(color = config.mainTextColor),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            softWrap = false
        )

        // --- G ---
        Text(
            modifier = Modifier.width(statColumnWidth),
            text = stringResource(id = vstR.string.vst_g),
            style = nhlStatsValueBoldTextStyle.copy(color = config.mainTextColor),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            softWrap = false
        )

        // --- A ---
        Text(
            modifier = Modifier.width(statColumnWidth),
            text = stringResource(id = vstR.string.vst_a),
            style = nhlStatsValueBoldTextStyle.copy(color = config.mainTextColor),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            softWrap = false
        )

        // --- P ---
        Text(
            modifier = Modifier.width(statColumnWidth),
            text = stringResource(id = vstR.string.vst_p),
            style = nhlStatsValueBoldTextStyle.copy(color = config.mainTextColor),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            softWrap = false
        )

        // --- +/- ---
        Text(
            modifier = Modifier.width(statColumnWidth),
            text = stringResource(id = vstR.string.vst_plus_minus),
            style = nhlStatsValueBoldTextStyle.copy(color = config.mainTextColor),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            softWrap = false
        )
    }
}

/**
 * Draws the season and team cells for one stats entry. The divider is added in drawBehind before
 * the 15dp padding, so it runs the full row width, padding included.
 */
@Composable
private fun NhlStatsLeft(
    modifier: Modifier = Modifier,
    config: VstColorConfig,
    model: NhlPlayerStatsBySeasonDataModel
) {
    Row(
        modifier = modifier.then(
            Modifier
                .height(nhlRowHeight)
                .drawBehind {
                    // drawRect is given only a top-left corner, so it fills from there to the
                    // bottom-right of the row. With a 35dp row, the top is at 34dp, which gives a
                    // 1dp full-width line along the bottom edge.
                    val dividerHeight = 1.dp
                    // Total rows get no divider, so only non-total entries are separated by lines.
                    if (!model.isTotal)
                        drawRect(
                            color = VstColors.app_Gray_A1A1A1,
                            topLeft = Offset(0f, (nhlRowHeight - dividerHeight).toPx())
                        )
                }
                .padding(start = 15.dp)
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The total row is bold like the headers; all other rows use the medium weight.
        val style =
            if (model.isTotal) nhlStatsValueBoldTextStyle
            else nhlStatsValueTextStyle

        // --- Season ---
        Text(
            modifier = Modifier.width(nhlFirstColumnWith),
            text = when {
                // In a total row, the season cell shows the localized total label instead of the
                // model's season text.
                model.isTotal -> stringResource(id = vstR.string.vst_total)
                else -> model.season
            },
            style = style.copy(color = config.mainTextColor),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            softWrap = false
        )

        // --- Team ---
        Text(
            modifier = Modifier.width(nhlSecondColumnWith),
            text = model.team,
            style = style.copy(color = config.mainTextColor),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            softWrap = false
        )
    }
}

/**
 * Draws the five stat cells for one entry with the same height, divider and total-row styling as
 * NhlStatsLeft, so the two halves of a row look like one line. Values are shown as given by the
 * model, centered in columns of the width that NhlStatsView computed.
 */
@Composable
private fun NhlStatsRight(
    modifier: Modifier = Modifier,
    config: VstColorConfig,
    model: NhlPlayerStatsBySeasonDataModel,
    statColumnWidth: Dp
) {
    Row(
        modifier = modifier.then(
            Modifier
                .height(nhlRowHeight)
                .drawBehind {
                    // The divider rule is the same as in NhlStatsLeft, so the lines on both sides
                    // meet at the same height.
                    val dividerHeight = 1.dp
                    if (!model.isTotal)
                        drawRect(
                            color = VstColors.app_Gray_A1A1A1,
                            topLeft = Offset(0f, (nhlRowHeight - dividerHeight).toPx())
                        )
                }
                .padding(start = nhlStatsStartPadding)
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val style =
            if (model.isTotal) nhlStatsValueBoldTextStyle
            else nhlStatsValueTextStyle

        // --- GP ---
        Text(
            modifier = Modifier.width(statColumnWidth),
            text = model.gp,
            style = style.copy(color = config.mainTextColor),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            softWrap = false
        )

        // --- G ---
        Text(
            modifier = Modifier.width(statColumnWidth),
            text = model.g,
            style = style.copy(color = config.mainTextColor),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            softWrap = false
        )

        // --- A ---
        Text(
            modifier = Modifier.width(statColumnWidth),
            text = model.a,
            style = style.copy(color = config.mainTextColor),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            softWrap = false
        )

        // --- P ---
        Text(
            modifier = Modifier.width(statColumnWidth),
            text = model.p,
            style = style.copy(color = config.mainTextColor),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            softWrap = false
        )

        // --- +/- ---
        Text(
            modifier = Modifier.width(statColumnWidth),
            text = model.plusMinus,
            style = style.copy(color = config.mainTextColor),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            softWrap = false
        )
    }
}
