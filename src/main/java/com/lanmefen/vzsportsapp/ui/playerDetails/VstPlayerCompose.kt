/*
 * Builds a vertically scrolling player detail screen: PlayerContent draws a shared centered name
 * header, then switches on the details variant to render a sport-specific body below it. The MLS
 * body stacks a square player image with a translucent games/goals/assists strip over its lower
 * edge, a secondary-colored bar with height and birthdate, and a per-season stats table. Header
 * and value rows of that table use identical weight layouts so their columns line up. Colors reach
 * every composable through the VstColorConfig passed down from the caller, and the public helpers
 * can be reused as building blocks.
 */
package com.lanmefen.vzsportsapp.ui.playerDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.models.dataModels.player.PlayerDataModel
import com.lanmefen.vzsportsapp.models.dataModels.player.PlayerSeasonStatsDataModel
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsapp.utils.compose.fontNormal
import com.lanmefen.vzsportsapp.utils.compose.fontSemiBold
import com.lanmefen.vzsportsapp.utils.compose.VstColors

@Composable
fun PlayerContent(
    colorConfig: VstColorConfig,
    details: VstPlayerDetailsType
) {
    // The whole page scrolls as one column, and navigationBarsPadding keeps the last content clear
    // of the system navigation bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Name and position come from details.data for every variant, so each variant's data must
        // provide name and numberPositionLabel.
        NameSection(
            colorConfig,
            details.data.name,
            details.data.numberPositionLabel
        )
        // Each branch receives details smart-cast to its variant, so the sport-specific composable
        // can read variant-only fields such as the MLS baseInfo.
        when (details) {
            is VstPlayerDetailsType.MLSPlayer -> MLSPlayer(
                colorConfig,
                details,
            )
            is VstPlayerDetailsType.CFLPlayer -> CFLPlayer(
                colorConfig,
                details,
            )
            is VstPlayerDetailsType.NBAPlayer -> NbaPlayer(details, colorConfig)
            is VstPlayerDetailsType.NHLPlayer -> NhlPlayer(details, colorConfig)
        }
    }
}

@Composable
private fun MLSPlayer(
    colorConfig: VstColorConfig,
    player: VstPlayerDetailsType.MLSPlayer,
) {
    val data = player.data
    Column(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Children of a Box are drawn in order, so the image comes first and the stats strip is
        // painted over it, anchored to the image's bottom edge by BottomCenter.
        Box(
            contentAlignment = Alignment.BottomCenter
        ) {
            PlayerImage(
                colorConfig,
                data
            )
            // The strip is 65dp tall with 75% alpha gray, so the lower part of the photo still
            // shows through behind the white numbers.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(65.dp)
                    .background(VstColors.app_Gray_212121.copy(alpha = 0.75f)),
                contentAlignment = Alignment.Center
            ) {
                // Only the first season entry is used as a fallback source, and an empty list
                // yields null, so every value then depends on the top-level fields alone.
                val stats = data.playerSeasonStats.firstOrNull()
                Row(
                    modifier = Modifier
                        .fillMaxWidth(0.6f),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each value falls back in three steps: the top-level field, then the first
                    // season's value, then "-". For example, games null with a first season
                    // gamesPlayed of 12 shows "12", and both missing shows "-".
                    val games = data.games?.toString() ?: stats?.gamesPlayed?.toString() ?: "-"
                    ColumnValue("GAMES", games)
                    val goal = data.goal?.toString() ?: stats?.goals?.toString() ?: "-"
                    ColumnValue("GOALS", goal)
                    val assists = data.assists?.toString() ?: stats?.assists?.toString() ?: "-"
                    ColumnValue("ASSISTS", assists)
                }
            }
        }
        // Clipping to a shape rounded only at the bottom, before drawBehind, keeps the painted
        // rectangle inside those corners so the bar reads as the base of the image block.
        Box(
            modifier = Modifier
                .padding(top = 2.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(0.dp, 0.dp, 5.dp, 5.dp))
                .drawBehind {
                    drawRect(
                        colorConfig.secondaryColor
                    )
                },
            contentAlignment = Alignment.Center,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(0.65f)
                    .padding(vertical = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // A blank height shows "-". An empty birthdate is replaced by 13 spaces, so the
                // value slot still takes up width, while a non-empty blank birthdate passes
                // through unchanged.
                RowValue(colorConfig, "HEIGHT", data.heightInInches.ifBlank { "-" })
                RowValue(
                    colorConfig, "BIRTHDATE", player.baseInfo.formattedDob.ifEmpty { " ".repeat(13) }
                )
            }
        }
        // Renders every season entry, not only the first one used by the strip above.
        MlsStatsView(colorConfig, data.playerSeasonStats)
    }
}

@Composable
private fun NameSection(
    colorConfig: VstColorConfig,
    name: String,
    position: String
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With maxLines 1 and no overflow set, a name too long for one line is cut off rather than
        // wrapped.
        Text(
            text = name,
            style = fontBold.copy(color = colorConfig.clientPrimaryColor, fontSize = 24.sp),
            textAlign = TextAlign.Center,
            maxLines = 1
        )
        Text(
            modifier = Modifier.padding(bottom = 5.dp),
            text = position,
            style = fontNormal.copy(color = colorConfig.mainTextColor, fontSize = 11.sp),
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}

/**
 * Shows a small label above a large value in fixed white, for use on the dark translucent strip.
 * Blank values render as "-", matching the fallback callers already apply.
 */
@Composable
fun ColumnValue(
    name: String,
    value: String
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = name,
            style = fontMedium.copy(color = VstColors.app_White, fontSize = 10.sp),
        )
        Text(
            text = value.ifBlank { "-" },
            style = fontSemiBold.copy(color = VstColors.app_White, fontSize = 24.sp),
        )
    }
}

/**
 * Draws nothing at all when name is empty. The label is followed by three spaces as a gap before
 * the value. Unlike ColumnValue, it does not replace a blank value.
 */
@Composable
fun RowValue(
    colorConfig: VstColorConfig,
    name: String,
    value: String,
) {
    if (name.isNotEmpty()) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "$name   ",
                style = fontMedium.copy(color = colorConfig.mainTextColor, fontSize = 10.sp),
            )
            Text(
                text = value,
                style = fontMedium.copy(color = colorConfig.mainTextColor, fontSize = 11.sp),
            )
        }
    }
}

/**
 * Fills the width as a square. With the default Fit scale, a non-square image leaves bands, and
 * the primary color drawn behind fills them instead of leaving them transparent.
 */
@Composable
fun PlayerImage(
    colorConfig: VstColorConfig,
    player: PlayerDataModel,
    scale: ContentScale = ContentScale.Fit
) {
    ImageFromUrl(
        Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .drawBehind {
                drawRect(colorConfig.primaryColor)
            },
        player.image,
        scale
    )
}

@Composable
private fun MlsStatsView(
    colorConfig: VstColorConfig,
    list: List<PlayerSeasonStatsDataModel>
) {
    // The 33dp top padding separates the table from the height and birthdate bar above it.
    Column(
        modifier = Modifier
            .padding(top = 33.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeaderRow(colorConfig)
        // The flag is true only for the row at lastIndex, so just the final entry is semi-bold. A
        // single entry is therefore bold, and an empty list shows only the header.
        list.forEachIndexed { i, value ->
            ValueRow(
                colorConfig,
                value,
                i == list.lastIndex
            )
        }
    }
}

/**
 * Header cells stay on one line and end with an ellipsis when their weighted width is too narrow.
 */
@Composable
private fun HeaderText(
    modifier: Modifier,
    colorConfig: VstColorConfig,
    text: String,
    textAlign: TextAlign = TextAlign.Center
) {
    Text(
        text = text,
        modifier = modifier,
        style = fontSemiBold.copy(color = colorConfig.mainTextColor, fontSize = 11.sp),
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/**
 * The same single-line cell as HeaderText, one size larger, with the weight chosen per row by
 * semiBold.
 */
@Composable
private fun StatsValueText(
    modifier: Modifier,
    colorConfig: VstColorConfig,
    text: String,
    textAlign: TextAlign = TextAlign.Center,
    semiBold: Boolean
) {
    Text(
        text = text,
        modifier = modifier,
        style = (if (semiBold) fontSemiBold else fontMedium).copy(
            color = colorConfig.mainTextColor,
            fontSize = 12.sp
        ),
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

@Composable
private fun HeaderRow(
    colorConfig: VstColorConfig
) {
    // Weights are relative: 0.03 + 0.15 + 0.03 + 0.29 = 0.50 for the spacers and text columns,
    // plus four stat columns at 0.125 each = 0.50, so the row splits its width exactly in half
    // between them.
    Row(
        modifier = Modifier
            .padding(bottom = 4.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 0.75f / 6 = 0.125. remember only caches this constant across recompositions, and only
        // four columns use it.
        val restWidth = remember {
            0.75f / 6
        }
        Spacer(Modifier.weight(0.03f))
        HeaderText(Modifier.weight(0.15f), colorConfig, "YEAR", TextAlign.Start)
        Spacer(Modifier.weight(0.03f))
        HeaderText(Modifier.weight(0.29f), colorConfig, "CLUB", TextAlign.Start)
        HeaderText(Modifier.weight(restWidth), colorConfig, "GP")
        HeaderText(Modifier.weight(restWidth), colorConfig, "MIN")
        HeaderText(Modifier.weight(restWidth), colorConfig, "G")
        HeaderText(Modifier.weight(restWidth), colorConfig, "A")
    }
}

@Composable
private fun ValueRow(colorConfig: VstColorConfig, data: PlayerSeasonStatsDataModel, semiBold: Boolean) {
    Row(
        modifier = Modifier
            .padding(vertical = 5.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // These weights must stay identical to HeaderRow's, column for column, or values drift out
        // from under their headers.
        val restWidth = remember {
            0.75f / 6
        }
        Spacer(Modifier.weight(0.03f))
        StatsValueText(Modifier.weight(0.15f), colorConfig, data.year, TextAlign.Start, semiBold)
        Spacer(Modifier.weight(0.03f))
        StatsValueText(
            Modifier.weight(0.29f), colorConfig, data.club, TextAlign.Start, semiBold
        )
        // Numeric stats are converted with toString and centered by StatsValueText's default
        // alignment, unlike the start-aligned year and club.
        StatsValueText(
            Modifier.weight(restWidth),
            colorConfig,
            data.gamesPlayed.toString().ifEmpty { "-" },
            semiBold = semiBold
        )
        StatsValueText(
            Modifier.weight(restWidth),
            colorConfig,
            data.mins.toString().ifEmpty { "-" },
            semiBold = semiBold
        )
        StatsValueText(
            Modifier.weight(restWidth),
            colorConfig,
            data.goals.toString().ifEmpty { "-" },
            semiBold = semiBold
        )
        StatsValueText(
            Modifier.weight(restWidth),
            colorConfig,
            data.assists.toString().ifEmpty { "-" },
            semiBold = semiBold
        )
    }
}

/**
 * Stacks a start-aligned label above its value, both single-line with ellipsis. A blank value
 * shows "-", and the caller's modifier controls sizing such as a weight inside a row.
 */
@Composable
fun ColumnInfo(
    modifier: Modifier = Modifier,
    colorConfig: VstColorConfig,
    label: String,
    value: String,
){
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = label,
            style = fontMedium.copy(color = colorConfig.mainTextColor, fontSize = 11.sp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = value.ifBlank { "-" },
            style = fontMedium.copy(color = colorConfig.mainTextColor, fontSize = 11.sp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
