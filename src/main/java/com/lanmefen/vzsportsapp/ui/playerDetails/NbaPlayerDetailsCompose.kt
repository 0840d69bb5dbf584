/*
 * Draws an NBA player's detail screen in Compose from a VstPlayerDetailsType.NBAPlayer, with a
 * VstColorConfig passed to every child for colors. NbaPlayer stacks three parts: a player image
 * with a translucent band of three averages laid over its bottom, a strip with rounded bottom
 * corners holding four biographical values, and a stats table when season stats exist. The table
 * has a fixed left half (season, team) and a horizontally scrolling right half (thirteen stat
 * columns). Both halves walk the same list in the same order, and every row uses the one
 * nbaRowHeight, which keeps left and right rows level. Header labels and stat values are paired by
 * index 0..12, so the two when blocks must change together.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.models.dataModels.player.NbaPlayerStatsBySeasonDataModel
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsframework.R

/**
 * Season column width. The left half takes 15dp start padding + 80 + 70 = 165dp.
 */
private val nbaFirstColumnWith = 80.dp
private val nbaSecondColumnWith = 70.dp
/**
 * Width of each of the thirteen stat columns. With the 30dp lead the right half needs 30 + 13 × 50
 * = 680dp, which is why that half scrolls horizontally.
 */
private val nbaStatsColumnWith = 50.dp
private val nbaStatsStartPadding = 30.dp

private val nbaStatsValueTextStyle =
    fontMedium.copy(
        fontSize = 12.sp,
    )

private val nbaStatsValueBoldTextStyle =
    fontBold.copy(
        fontSize = 12.sp,
    )

/**
 * Shared by the header and data rows of both halves. It also sets where the separator line is
 * drawn, so the line follows any change here.
 */
private val nbaRowHeight = 35.dp

@Composable
fun NbaPlayer(
    player: VstPlayerDetailsType.NBAPlayer,
    config: VstColorConfig,
) {
    val data = player.data
    Column(
        modifier = Modifier.padding(vertical = 4.dp, horizontal = 0.dp),
    ) {
        // BottomCenter alignment pins the 65dp band to the bottom edge of the image. The image is
        // drawn first, so the band sits over it.
        Box(
            modifier = Modifier.padding(vertical = 0.dp, horizontal = 12.dp),
            contentAlignment = Alignment.BottomCenter,
        ) {
            PlayerImage(config, data, ContentScale.Crop)
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(65.dp)
                        .background(
                            VstColors.app_Gray_212121.copy(alpha = .75f),
                        ),
                contentAlignment = Alignment.Center,
            ) {
                // The three averages share 60% of the band width, with SpaceBetween pushing the
                // first and last to its edges.
                Row(
                    modifier = Modifier.fillMaxWidth(fraction = 0.6f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // A null average becomes an empty string, so its slot is still laid out and
                    // the other two keep their positions.
                    ColumnValue(stringResource(id = R.string.vst_ppg), data.ppg ?: "")
                    ColumnValue(stringResource(id = R.string.vst_reb), data.reb ?: "")
                    ColumnValue(stringResource(id = R.string.vst_apg), data.apg ?: "")
                }
            }
        }
        // The first padding gives the same 12dp side inset as the image above, and the second adds
        // a 2dp gap under it. The clip comes before drawBehind, so the filled rect is cut to the
        // rounded bottom corners.
        Box(
            modifier =
                Modifier
                    .padding(vertical = 0.dp, horizontal = 12.dp)
                    .padding(start = 0.dp, top = 2.dp, end = 0.dp, bottom = 0.dp)
                    .fillMaxWidth()
                    .clip(
                        shape =
                            RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = 0.dp,
                                bottomEnd = 5.dp,
                                bottomStart = 5.dp,
                            ),
                    )
                    .drawBehind {
                        drawRect(
                            color = config.secondaryColor,
                        )
                    },
            contentAlignment = Alignment.Center,
        ) {
            // Two paddings stack here: 10dp above and below, then a 36dp start and 15dp end inset
            // for the four values.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 10.dp)
                        .padding(start = 36.dp, top = 0.dp, end = 15.dp, bottom = 0.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                ColumnValueSmall(
                    config,
                    stringResource(id = R.string.vst_height),
                    player.baseInfo.height,
                )
                ColumnValueSmall(
                    config,
                    stringResource(id = R.string.vst_weight),
                    player.baseInfo.weight,
                )
                ColumnValueSmall(
                    config,
                    stringResource(id = R.string.vst_birthdate),
                    player.baseInfo.formattedDob,
                )
                ColumnValueSmall(
                    config,
                    stringResource(id = R.string.vst_years_in_nba),
                    player.baseInfo.yearsIn,
                )
            }
        }

        // The table is shown only when the stats list is non-null and non-empty. Otherwise nothing
        // is added, not even the header row.
        player.data.nbaPlayerStats?.let {
            if (it.isNotEmpty()) {
                NbaStatsView(Modifier.padding(vertical = 30.dp), config, it)
            }
        }
    }
}

/**
 * Stacks a 10sp header over an 11sp value, both centered and in the main text color. Used for the
 * four biographical values.
 */
@Composable
private fun ColumnValueSmall(
    config: VstColorConfig,
    header: String,
    value: String,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = header,
            style =
                fontMedium.copy(
                    color = config.mainTextColor,
                    fontSize = 10.sp,
                ),
        )
        Text(
            text = value,
            style =
                fontMedium.copy(
                    color = config.mainTextColor,
                    fontSize = 11.sp,
                ),
        )
    }
}

/**
 * The left column sizes to its content. The right column's weight(1f) gives it the remaining
 * width, and horizontalScroll lets its 680dp content scroll inside that. rememberScrollState keeps
 * the scroll offset across recompositions. Each column emits one header row and then one row per
 * list item, all nbaRowHeight tall, so row n on the left lines up with row n on the right.
 */
@Composable
private fun NbaStatsView(
    modifier: Modifier = Modifier,
    config: VstColorConfig,
    list: List<NbaPlayerStatsBySeasonDataModel>,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        Column {
            NhlStatsHeaderLeft(Modifier, config)
            list.forEach {
                NhlStatsLeft(config = config, model = it)
            }
        }
        Column(
            modifier =
                Modifier
                    .weight(1f)
                    .horizontalScroll(rememberScrollState()),
        ) {
            NbaStatsHeaderRight(Modifier, config)
            list.forEach {
                NbaStatsRight(config = config, model = it)
            }
        }
    }
}

/**
 * The season label gets 15dp start padding before its 80dp width. This matches the 15dp row
 * padding in NhlStatsLeft, so header and values start at the same x.
 */
@Composable
private fun NhlStatsHeaderLeft(
    modifier: Modifier,
    config: VstColorConfig,
) {
    Row(
        modifier = modifier.then(Modifier.height(nbaRowHeight)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = stringResource(id = R.string.vst_season),
            modifier =
                Modifier
                    .padding(start = 15.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .width(nbaFirstColumnWith),
            style =
                nbaStatsValueBoldTextStyle.copy(
                    color = config.mainTextColor,
                ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = stringResource(id = R.string.vst_team),
            modifier = Modifier.width(nbaSecondColumnWith),
            style =
                nbaStatsValueBoldTextStyle.copy(
                    color = config.mainTextColor,
                ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
private fun NbaStatsHeaderRight(
    modifier: Modifier,
    config: VstColorConfig,
) {
    // The 30dp start padding matches the one in NbaStatsRight, so each label sits over its value
    // column.
    Row(
        modifier =
            modifier.then(
                Modifier
                    .height(nbaRowHeight)
                    .padding(start = nbaStatsStartPadding, top = 0.dp, end = 0.dp, bottom = 0.dp),
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Thirteen indices give thirteen 50dp labels. The order here must match the value order in
        // NbaStatsRight, or labels land over the wrong numbers.
        for (i in 0..12) {
            val text =
                when (i) {
                    0 -> stringResource(id = R.string.vst_gp)
                    1 -> stringResource(id = R.string.vst_min)
                    2 -> stringResource(id = R.string.vst_pts)
                    3 -> stringResource(id = R.string.vst_fgp)
                    4 -> stringResource(id = R.string.vst_tpp)
                    5 -> stringResource(id = R.string.vst_ftp)
                    6 -> stringResource(id = R.string.vst_oreb)
                    7 -> stringResource(id = R.string.vst_dreb)
                    8 -> stringResource(id = R.string.vst_reb)
                    9 -> stringResource(id = R.string.vst_ast)
                    10 -> stringResource(id = R.string.vst_stl)
                    11 -> stringResource(id = R.string.vst_gs)
                    12 -> stringResource(id = R.string.vst_bpg)
                    else -> ""
                }

            Text(
                text = text,
                modifier = Modifier.width(nbaStatsColumnWith),
                style =
                    nbaStatsValueBoldTextStyle.copy(
                        color = config.mainTextColor,
                    ),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Renders one season row of the left half. A total row shows the localized total label in place of
 * model.label, switches both cells to bold and skips the separator line.
 */
@Composable
private fun NhlStatsLeft(
    modifier: Modifier = Modifier,
    config: VstColorConfig,
    model: NbaPlayerStatsBySeasonDataModel,
) {
    // drawBehind comes before padding, so the separator spans the full row width, including the
    // 15dp start inset. With a 35dp row the rect starts at y = 34dp and, with no size given, fills
    // to the bottom right.
    Row(
        modifier =
            modifier.then(
                Modifier
                    .height(nbaRowHeight)
                    .drawBehind {
                        // 1dp separator line along the bottom of non-total rows
                        if (!model.isTotal) {
                            drawRect(
                                color = VstColors.app_Gray_A1A1A1,
                                topLeft = Offset(0f, (nbaRowHeight - 1.dp).toPx()),
                            )
                        }
                    }.padding(start = 15.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The label is clipped to one line with an ellipsis, so a long value cannot push the team
        // column out of line with its header.
        Text(
            text = if (!model.isTotal) model.label else stringResource(id = R.string.vst_total),
            modifier = Modifier.width(nbaFirstColumnWith),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style =
                (
                    if (model.isTotal) {
                        nbaStatsValueBoldTextStyle
                    } else {
                        nbaStatsValueTextStyle
                    }
                ).copy(
                    color = config.mainTextColor,
                ),
        )
        // model.team is shown for total rows too, in the bold style.
        Text(
            text = model.team,
            modifier = Modifier.width(nbaSecondColumnWith),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style =
                (
                    if (model.isTotal) {
                        nbaStatsValueBoldTextStyle
                    } else {
                        nbaStatsValueTextStyle
                    }
                ).copy(
                    color = config.mainTextColor,
                ),
        )
    }
}

/**
 * Renders one season row of the right half. Thirteen centered 50dp cells follow a 30dp lead, and a
 * total row is bold with no separator.
 */
@Composable
private fun NbaStatsRight(
    modifier: Modifier = Modifier,
    config: VstColorConfig,
    model: NbaPlayerStatsBySeasonDataModel,
) {
    // Same modifier order as NhlStatsLeft, so the separator also runs under the 30dp lead and
    // meets the left half's line to form one continuous rule.
    Row(
        modifier =
            modifier.then(
                Modifier
                    .height(nbaRowHeight)
                    .drawBehind {
                        // 1dp separator line along the bottom of non-total rows
                        if (!model.isTotal) {
                            drawRect(
                                color = VstColors.app_Gray_A1A1A1,
                                topLeft = Offset(0f, (nbaRowHeight - 1.dp).toPx()),
                            )
                        }
                    }.padding(
                        start = nbaStatsStartPadding,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 0.dp,
                    ),
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Index i picks the model field for column i. This mapping must mirror the label order in
        // NbaStatsHeaderRight, e.g. index 3 is fgp under the vst_fgp label.
        for (i in 0..12) {
            val text =
                when (i) {
                    0 -> model.gp
                    1 -> model.min
                    2 -> model.pts
                    3 -> model.fgp
                    4 -> model.tpp
                    5 -> model.ftp
                    6 -> model.oreb
                    7 -> model.dreb
                    8 -> model.reb
                    9 -> model.ast
                    10 -> model.stl
                    11 -> model.gs
                    12 -> model.bpg
                    else -> ""
                }

            // Each value is centered in its fixed 50dp cell and cut to one line, so wide values
            // cannot shift later columns away from their headers.
            Text(
                text = text,
                modifier = Modifier.width(nbaStatsColumnWith),
                style =
                    (
                        if (model.isTotal) {
                            nbaStatsValueBoldTextStyle
                        } else {
                            nbaStatsValueTextStyle
                        }
                    ).copy(
                        color = config.mainTextColor,
                    ),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
