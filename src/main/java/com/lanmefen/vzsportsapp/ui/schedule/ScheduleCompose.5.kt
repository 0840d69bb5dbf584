package com.lanmefen.vzsportsapp.ui.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.utils.compose.style

/**
 * Shows a team's logo followed by its name in a single row; imageUrl is passed to ImageFromUrl as
 * given and may be null.
 */
@Composable
private fun TeamInfo(
    modifier: Modifier,
    imageUrl: Any?,
    teamName: String,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A fixed 35dp box with FillBounds keeps every logo the same size even when its aspect
        // ratio differs, so team rows line up.
        ImageFromUrl(
            modifier = Modifier.size(35.dp),
            url = imageUrl,
            contentScale = ContentScale.FillBounds,
        )
        // One line with an ellipsis keeps long team names from wrapping and pushing the row
        // taller.
        Text(
            text = teamName,
            modifier = Modifier.padding(start = 6.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = style.teamNameTextStyle,
        )
    }
}

@Composable
fun FullSchedule(
    modifier: Modifier,
    colorConfig: VstColorConfig,
    viewModel: ScheduleViewModel,
    listState: LazyListState,
) {
    // Rows come from fullScheduleRows, and day taps are ignored here; only the calendar list
    // reacts to them.
    List(
        modifier = modifier,
        config = colorConfig,
        state = listState,
        gameDataModels = viewModel.viewStateHolder.fullScheduleRows,
        onMatchStatsClick = { viewModel.handleEvent(ScheduleEvent.OnMatchStatsClicked(it)) },
        onBuyTicketClick = { viewModel.handleEvent(ScheduleEvent.OnBuyTicketsClicked(it)) },
        onBuyParkingClick = { viewModel.handleEvent(ScheduleEvent.OnBuyParkingClicked(it)) },
        onPreviewClick = { viewModel.handleEvent(ScheduleEvent.OnPreviewClicked(it)) },
        onTuneInClick = { viewModel.handleEvent(ScheduleEvent.OnTuneInClicked(it)) },
        onDayClick = {},
    )
}

@Composable
private fun CalendarView(model: ScheduleViewModel, state: LazyListState) {
    // Calendar variant: ticket and parking events pass a second argument of true, which the full
    // schedule leaves out, and taps on a day are forwarded to the view model.
    List(
        config = model.viewStateHolder.colorConfig,
        state = state,
        gameDataModels = model.viewStateHolder.calendarRows,
        onMatchStatsClick = { model.handleEvent(ScheduleEvent.OnMatchStatsClicked(it)) },
        onBuyTicketClick = { model.handleEvent(ScheduleEvent.OnBuyTicketsClicked(it, true)) },
        onBuyParkingClick = { model.handleEvent(ScheduleEvent.OnBuyParkingClicked(it, true)) },
        onPreviewClick = { model.handleEvent(ScheduleEvent.OnPreviewClicked(it)) },
        onTuneInClick = { model.handleEvent(ScheduleEvent.OnTuneInClicked(it)) },
        onDayClick = { model.handleEvent(ScheduleEvent.OnDayClicked(it)) },
        calendar = true,
    )
}
