/*
 * Renders the NHL play-by-play tab: a period selector, the selected period's name, a header row
 * labelling the play and time columns, and a scrolling list of event rows. NhlPlayByPlayContent
 * reads playByPlayState and colorConfig from the view model's state. It sends period taps back
 * through handleEvent as ChangePlayByPlayPeriod, so the screen only changes when the view model
 * publishes new state. Each event is drawn by NhlGameEventRow, which alternates row backgrounds
 * and shows goals in bold.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl.playByPlay

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.models.dataModels.nhl.gameDetails.NhlGameEventDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.playByPlay.PlayByPlayQuarterSelector
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.NhlGameDetailsEvent
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.NhlGameDetailsViewModel
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsapp.utils.compose.fontNormal
import com.lanmefen.vzsportsframework.R

@Composable
fun NhlPlayByPlayContent(viewModel: NhlGameDetailsViewModel) {
    val playByPlayState = viewModel.state.playByPlayState
    val colorConfig = viewModel.state.colorConfig
    Column(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind {
                // The background is drawn behind the whole full-size column, so the screen keeps
                // primaryColor even where no rows cover it, including when nothing else is shown.
                drawRect(color = colorConfig.primaryColor)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With no period labels, the selector, header and list are all skipped and only the
        // background remains, even if events exist.
        if (playByPlayState.labels.isNotEmpty()) {
            PlayByPlayQuarterSelector(
                Modifier.padding(top = 23.dp),
                colorConfig = colorConfig,
                labels = playByPlayState.labels,
                selectedIndex = playByPlayState.currentPeriodIndex) {
                // The tapped index is passed on unchanged. The highlight follows
                // currentPeriodIndex, so it only moves after the view model updates that state.
                viewModel.handleEvent(NhlGameDetailsEvent.ChangePlayByPlayPeriod(it))
            }
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                Text(
                    text = playByPlayState.currentPeriodName,
                    modifier = Modifier.padding(top = 30.dp, bottom = 8.dp),
                    style = fontMedium.copy(color = colorConfig.mainTextColor, fontSize = 12.5.sp)
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .drawBehind {
                        // Draw horizontal line
                        drawRect(
                            VstColors.app_Gray_A1A1A1,
                            topLeft = Offset(0f, size.height - 1.dp.toPx())
                        )
                    }
                    .padding(bottom = 6.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(id = R.string.vst_play).uppercase(),
                    modifier = Modifier.padding(start = 58.dp),
                    style = fontMedium.copy(color = colorConfig.mainTextColor, fontSize = 11.sp),
                )
                // The 50dp width and 10dp end padding match the time column and horizontal padding
                // in NhlGameEventRow, so this label sits directly above the time values.
                Text(
                    text = stringResource(id = R.string.vst_time).uppercase(),
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .width(50.dp),
                    style = fontMedium.copy(color = colorConfig.mainTextColor, fontSize = 11.sp),
                )
            }
            // The navigation-bar inset comes in pixels and is converted to dp, then 100dp is added
            // so the last rows can scroll clear of the bar. For example, a 48dp bar gives 148dp of
            // bottom padding.
            val bottomPadding = with(LocalDensity.current) {
                WindowInsets.navigationBars.getBottom(this).toDp() + 100.dp
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = bottomPadding),
            ) {
                // Even indices count as alternate. Rows 0, 2, 4… use backgroundColor and the
                // others use primaryColor.
                itemsIndexed(playByPlayState.events) { index, eventModel ->
                    NhlGameEventRow(data = eventModel, isAlternate = index % 2 == 0, colorConfig)
                }
            }
        }
    }
}

@Composable
fun NhlGameEventRow(
    data: NhlGameEventDataModel,
    isAlternate: Boolean,
    colorConfig: VstColorConfig,
) {
    Row(
        modifier = Modifier
            .drawBehind {
                // drawBehind comes first in the chain, so the colour fills the padded area as well
                // as the content.
                drawRect(color = if (isAlternate) colorConfig.backgroundColor else colorConfig.primaryColor)
            }
            .fillMaxWidth()
            .defaultMinSize(minHeight = 50.dp)
            .padding(horizontal = 10.dp, vertical = 11.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        ImageFromUrl(
            modifier = Modifier.size(35.dp),
            imageUrl = data.teamLogoUrl,
        )
        // weight(1f) gives the description whatever width is left after the 35dp logo and the
        // fixed time column. Long text wraps instead of pushing the time off the row.
        Text(
            text = data.description,
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .weight(1f),
            style = (if (data.isGoal) fontBold else fontNormal).copy(
                color = colorConfig.mainTextColor,
                fontSize = 12.sp,
            )
        )
        // A fixed 50dp width keeps the times lined up across rows whatever the string length, and
        // matches the header's time label.
        Text(
            text = data.timeString,
            modifier = Modifier
                .width(50.dp),
            style = (if (data.isGoal) fontBold else fontNormal).copy(
                color = colorConfig.mainTextColor,
                fontSize = 12.sp,
            )
        )
    }
}
