/*
 * Renders a titled player-stats table whose first column of player names stays fixed while the
 * stat columns sit in a separate, optionally horizontally scrollable column beside it. The header
 * row and each player row are built twice, once in the name column and once in the stat area, and
 * they line up only because both sides walk tableConfiguration.entries in the same order with the
 * same row heights. One stat-cell width is computed once from the screen width and the header
 * count, then given to every header and stat text so the columns stay aligned.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl.playerStats

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.playerStats.model.PlayerStatsTableConfiguration
import com.lanmefen.vzsportsapp.ui.widgets.CustomBox
import com.lanmefen.vzsportsapp.ui.widgets.CustomColumn
import com.lanmefen.vzsportsapp.ui.widgets.CustomRow
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontMedium

/**
 * Shared height of every player row on both sides of the table, so the name in row i stays level
 * with the stats in row i.
 */
private val rowH = 35.dp
/**
 * Header height used by both the "PLAYER" cell and the stat header row, which keeps the two sides
 * aligned from the top.
 */
private val headerRowH = 30.dp
private val paddingFirstColumnStart = 12.dp

/**
 * This composable function creates a table view to display player stats with frozen first column
 * When allowHorizontalScroll is set true the scroll will be enabled and the stat columns take at least the minimum column width instead of fitting the full width
 *
 * @param modifier to apply outside the composable
 * @param colorConfig a color configuration to use based on the current competition
 * @param tableConfiguration config class with relative data to show in the table
 * */
@Composable
fun PlayerStatsTable(
    modifier: Modifier,
    colorConfig: VstColorConfig,
    tableConfiguration: PlayerStatsTableConfiguration
) {
    // Separator thickness of 0.5dp converted to pixels for drawRect; at density 2 this is 1px.
    val separatorH = with(LocalDensity.current) { 0.5.dp.toPx() }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Table title, coloured by the configuration's nameColor, falling back to the
        // competition's main text colour when that is null.
        Text(
            modifier = Modifier
                .padding(
                    top = 28.dp,
                    bottom = 8.dp,
                ),
            text = tableConfiguration.name,
            style = fontBold.copy(
                color = tableConfiguration.nameColor ?: colorConfig.mainTextColor,
                fontSize = 13.sp
            )
        )
        CustomBox(Modifier) {
            //get real space available for the columns header
            val contentWidth = (LocalConfiguration.current.screenWidthDp.dp - tableConfiguration.firstColumnWidth)
            // Width each stat column gets when all columns share the remaining space. For example,
            // 360dp of screen minus a 120dp first column across 4 headers gives 240 / 4 = 60dp.
            // This uses the full screen width from LocalConfiguration, not the measured width of
            // this container. Because remember has no keys, the value is kept across
            // recompositions.
            val cellWidth = remember {
                // With no headers, the width falls back to 0dp instead of dividing by a count of
                // zero.
                if (tableConfiguration.columnsHeaders.isEmpty()) {
                    0.dp
                } else {
                    contentWidth / tableConfiguration.columnsHeaders.size
                }
            }
            //get the width based if it's they fit in the screen or takes the minimum defined, this is need to calculate the scroll data
            val finalCellWidth = remember {
                // The minimum width is applied only when scrolling is allowed. With a 70dp
                // minimum, the 60dp from the example becomes 70dp, the four columns need 280dp
                // against 240dp of space, and the excess is reached by scrolling. Without
                // scrolling, columns keep the fitted 60dp even when that is below the minimum.
                if (tableConfiguration.allowHorizontalScroll && cellWidth < tableConfiguration.minStatColumnWith)
                    tableConfiguration.minStatColumnWith
                else
                    cellWidth
            }
            // The left side has the fixed firstColumnWidth, and the stat area takes the rest
            // through weight(1f), so only the stat area moves when scrolled.
            CustomRow(modifier = Modifier.fillMaxWidth()) {
                //frozen column for the players name
                CustomColumn(modifier = Modifier.width(tableConfiguration.firstColumnWidth)) {
                    CustomBox(
                        modifier = Modifier
                            .height(headerRowH)
                            .fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        // Padding is applied before fillMaxWidth, so the label starts
                        // paddingFirstColumnStart in from the column edge, matching the player
                        // names below it.
                        Text(
                            modifier = Modifier
                                .padding(start = paddingFirstColumnStart)
                                .fillMaxWidth(),
                            text = "PLAYER",
                            textAlign = TextAlign.Start,
                            style = fontBold.copy(
                                color = colorConfig.mainTextColor,
                                fontSize = 11.sp
                            )
                        )
                    }
                    //list of players
                    tableConfiguration.entries.forEach {
                        //apply the bottom border to the column cell list
                        CustomColumn(modifier= Modifier
                            .fillMaxWidth()
                            .drawBehind {
                                // When showSeparator is set, a rect drawn with only a topLeft
                                // offset extends to the bottom-right corner. It spans the full
                                // cell width and is separatorH tall: on a 70px row with a 1px
                                // separator it covers y = 69 to 70. It is drawn on the outer
                                // column, so it also runs under the start padding.
                                if (tableConfiguration.showSeparator) {
                                    // Draw a line at the bottom
                                    drawRect(
                                        color = VstColors.app_Gray_A1A1A1,
                                        topLeft = Offset(
                                            0f,
                                            size.height - separatorH
                                        )
                                    )
                                }
                            }) {
                            // The fixed rowH height keeps this row the same height as the matching
                            // stat row, whatever the font metrics.
                            CustomBox(
                                modifier = Modifier
                                    .padding(start = paddingFirstColumnStart)
                                    .height(rowH)
                                    .fillMaxWidth(),
                                contentAlignment = Alignment.Center
                            ) {
                                // Limited to one ellipsized line, so a long name is cut to fit the
                                // fixed column width instead of wrapping beyond rowH.
                                Text(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = it.name,
                                    textAlign = TextAlign.Start,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                    style = fontMedium.copy(
                                        color = colorConfig.mainTextColor
                                    )
                                )
                            }
                        }
                    }
                }
                //columns for the players stats
                CustomColumn(
                    modifier = Modifier
                        .weight(1f)
                        .horizontalScroll(
                            rememberScrollState(),
                            enabled = tableConfiguration.allowHorizontalScroll
                        )
                ) {
                    //row with the header columns title
                    CustomRow(
                        modifier = Modifier.height(headerRowH).fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Each header text gets finalCellWidth. The stat texts below use the same
                        // width, so stat k appears under header k by list position alone.
                        tableConfiguration.columnsHeaders.forEach {
                            Text(
                                modifier = Modifier.width(finalCellWidth),
                                text = it,
                                style = fontBold.copy(color = colorConfig.mainTextColor),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                    //columns cell with the players data
                    val finalModifier = Modifier.height(rowH).fillMaxWidth()
                    // Both modifiers are built once and shared by every stat cell. Each cell only
                    // appends its own drawBehind to finalModifier.
                    val finalTextModifier = Modifier.width(finalCellWidth)

                    //entries stats
                    tableConfiguration.entries.forEach {
                        // One row per entry, in the same order as the name column, so the row
                        // index ties stats to the player shown on the left.
                        CustomRow(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                            // Every string in stats becomes one cell. The number of cells in a row
                            // comes from that entry's list, not from the header count.
                            it.stats.forEach { stat ->
                                //apply the bottom border to the column cell list
                                CustomBox(
                                    modifier = finalModifier.drawBehind {
                                        // Same bottom-line drawing as the name cells, so the
                                        // separator appears continuous across the frozen column
                                        // and the stat area.
                                        if (tableConfiguration.showSeparator) {
                                            // Draw a line at the bottom
                                            drawRect(
                                                color = VstColors.app_Gray_A1A1A1,
                                                topLeft = Offset(
                                                    0f,
                                                    size.height - separatorH
                                                )
                                            )
                                        }
                                    },
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        modifier = finalTextModifier,
                                        text = stat,
                                        textAlign = TextAlign.Center,
                                        style = fontMedium.copy(color = colorConfig.mainTextColor)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
