/*
 * Draws the rows of an NBA standings table with Jetpack Compose: a section title, a column-label
 * row and one stats row per team. The caller picks which composable to call for each
 * VstNbaStandingsRow variant, and each call also takes a VstColorConfig for its colors.
 * TableHeader and StatsRow share the private width constants and lay out their right-hand block
 * the same way, so the five stat columns line up between the label row and every team row. In both
 * rows, the left part takes the width left over through weight(1f) and the stat block keeps a
 * fixed width.
 */
package com.lanmefen.vzsportsapp.ui.team.nbaStandings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsapp.utils.compose.fontSemiBold

internal object NbaStandingsRow {

    /**
     * Used by the section title, the label-row title and the team cell, so all three left edges
     * line up.
     */
    private val paddingStart = 18.dp
    private val paddingEnd = 5.dp
    /**
     * A fixed width for the position number, so logos start at the same x whether the number has
     * one digit or two.
     */
    private val orderColumnWidth = 15.dp
    /**
     * Four columns of 35dp plus one of 45dp make 185dp. The 210dp block minus 5dp end padding
     * leaves 205dp, so SpaceBetween spreads the spare 20dp as four 5dp gaps.
     */
    private val statColumnWidth = 35.dp
    private val statLastColumnWidth = 45.dp
    private val statHeaderRowHeight = 22.dp
    /**
     * Sets the row height and is also used to place the separator inside drawBehind. Both uses
     * must stay equal, or the line ends up in the wrong place.
     */
    private val statRowHeight = 33.dp
    private val statsValuesWidth = 210.dp
    @Composable
    fun Header(config: VstColorConfig, header: VstNbaStandingsRow.Header) {

        // Filling the width lets the title start at paddingStart. The 55dp top padding is what
        // separates one section from the one above it.
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(header.titleRes).uppercase(),
                modifier = Modifier.padding(top = 55.dp, start = paddingStart),
                style = fontBold.copy(
                    color = config.mainTextColor,
                    fontSize = 12.5.sp,
                ),
            )
        }
    }

    @Composable
    fun TableHeader(config: VstColorConfig, header: VstNbaStandingsRow.TableHeader) {
        val textStyle = fontSemiBold.copy(
            color = config.mainTextColor,
            fontSize = 11.sp,
        )

        // The padding comes before height, so the row takes marginTop plus 22dp in total and the
        // labels stay centred in the 22dp part.
        Row(
            modifier = Modifier
                .padding(top = header.marginTop)
                .height(statHeaderRowHeight)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title whatever width is left after the fixed stats block.
            Text(
                text = header.title,
                modifier = Modifier
                    .padding(start = paddingStart, end = paddingEnd)
                    .weight(1f),
                style = textStyle,
            )
            // These modifiers and arrangement must match the stats block in StatsRow exactly, or
            // the labels will drift away from the values under them.
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(statsValuesWidth)
                    .padding(end = paddingEnd),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The labels are fixed text, and their order must match the data fields drawn in
                // StatsRow: w, l, gb, l10, home.
                Text(
                    text = "W",
                    modifier = Modifier.width(statColumnWidth),
                    style = textStyle,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    text = "L",
                    modifier = Modifier.width(statColumnWidth),
                    style = textStyle,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    text = "GB",
                    modifier = Modifier.width(statColumnWidth),
                    style = textStyle,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    text = "L10",
                    modifier = Modifier.width(statColumnWidth),
                    style = textStyle,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The last label gets the wider 45dp column, the same width as the home value
                // below it.
                Text(
                    text = "HOME",
                    modifier = Modifier.width(statLastColumnWidth),
                    style = textStyle,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }

    @Composable
    fun StatsRow(config: VstColorConfig, regular: VstNbaStandingsRow.Regular) {
        val textStyle = fontMedium.copy(
            color = config.mainTextColor,
            fontSize = 12.sp,
        )

        // The two drawBehind layers draw in order, so the highlight fill goes first and the
        // separator is painted on top of it.
        Row(
            modifier = Modifier
                .height(statRowHeight)
                .fillMaxWidth()
                .drawBehind {
                    // When the flag is false nothing is drawn here, so whatever lies behind the
                    // row shows through.
                    if (regular.highlightBackground) {
                        drawRect(color = config.secondaryColor)
                    }
                }
                // Bottom separator line, thicker and darker when bold
                .drawBehind {
                    // drawRect with no size fills from topLeft to the bottom-right corner, so the
                    // bar is the full row width and as tall as the gap to the bottom. For example,
                    // 33dp minus 1.5dp puts the top at 31.5dp, which gives a 1.5dp bar; otherwise
                    // it is 1dp.
                    drawRect(
                        if(regular.showBoldSeparator) config.mainTextColor else VstColors.app_Gray_A1A1A1,
                        topLeft = Offset(
                            0f,
                            (statRowHeight - if(regular.showBoldSeparator) 1.5.dp else 1.dp ).toPx()
                        )
                    )
                },
            verticalAlignment = Alignment.CenterVertically
        ) {

            Row(
                modifier = Modifier
                    .padding(start = paddingStart)
                    .weight(1f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The position is turned into text and placed in the fixed 15dp column, so names
                // and logos stay aligned across rows.
                Text(
                    text = regular.data.orderNumber.toString(),
                    modifier = Modifier.width(orderColumnWidth),
                    style = fontMedium.copy(
                        color = config.mainTextColor,
                        fontSize = 11.sp
                    ),
                )
                // fillMaxHeight with aspectRatio(1f) makes a 33dp square. The 2.5dp padding inside
                // it leaves 28dp for the image, and FillBounds stretches the image to that square
                // without keeping its own proportions.
                ImageFromUrl(
                    modifier = Modifier
                        .fillMaxHeight()
                        .aspectRatio(1f)
                        .padding(2.5.dp),
                    imageUrl = regular.data.logoUrl,
                    contentScale = ContentScale.FillBounds,
                )
                Text(
                    text = regular.data.name,
                    modifier = Modifier.padding(start = 5.dp),
                    style = fontMedium.copy(
                        color = config.mainTextColor,
                        fontSize = 11.sp
                    ),
                )
            }
            // This repeats the stats block from TableHeader: the same 210dp width, end padding and
            // SpaceBetween, which keeps each value under its label.
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(statsValuesWidth)
                    .padding(end = paddingEnd),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The values are shown as the strings given, with no formatting. Any value too
                // wide for its 35dp column is cut to one line with an ellipsis.
                Text(
                    text = regular.data.w,
                    modifier = Modifier.width(statColumnWidth),
                    style = textStyle,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    text = regular.data.l,
                    modifier = Modifier.width(statColumnWidth),
                    style = textStyle,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    text = regular.data.gb,
                    modifier = Modifier.width(statColumnWidth),
                    style = textStyle,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    text = regular.data.l10,
                    modifier = Modifier.width(statColumnWidth),
                    style = textStyle,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The home value uses the 45dp column, the same as the HOME label above it.
                Text(
                    text = regular.data.home,
                    modifier = Modifier.width(statLastColumnWidth),
                    style = textStyle,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}
