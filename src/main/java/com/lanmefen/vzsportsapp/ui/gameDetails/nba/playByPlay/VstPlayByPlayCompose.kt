/*
 * Renders the NBA play-by-play tab as a quarter selector above a scrolling list of events, both
 * painted over the team's primary color. The selector and list read from the view model's
 * playByPlayState. Picking a quarter only sends ChangePlayByPlayPeriod back to the view model, and
 * the list shows whatever events the state holds.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba.playByPlay

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.lanmefen.vzsportsapp.ui.gameDetails.nba.NbaGameDetailsEvent
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.NbaGameDetailsViewModel

@Composable
fun NbaPlayByPlayContent(
    viewModel: NbaGameDetailsViewModel
) {
    // Both values are read at composition, and the selector and every row share the same
    // colorConfig.
    val state = viewModel.state.playByPlayState
    val colorConfig = viewModel.state.colorConfig

    Column(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind {
                // The fill covers the whole column behind its children, so gaps between rows and
                // the space below the list show the primary color.
                drawRect(color = colorConfig.primaryColor)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The selected quarter comes from state, and a tap forwards its index unchanged in the
        // event.
        PlayByPlayQuarterSelector(
            modifier = Modifier.padding(top = 23.dp),
            colorConfig = colorConfig,
            labels = state.labels,
            selectedIndex = state.currentPeriodIndex,
            onQuarterSelected = { index ->
                viewModel.handleEvent(NbaGameDetailsEvent.ChangePlayByPlayPeriod(index))
            }
        )

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                top = 5.dp,
                // keep the last rows clear of the navigation bar
                bottom = LocalDensity.current.run {
                    // The inset is converted from pixels to dp before the extra 100 dp is added,
                    // so a 48 dp bar gives 148 dp of padding.
                    WindowInsets.navigationBars.getBottom(this).toDp() + 100.dp
                }
            )
        ) {
            // With no key given, rows are identified by their position in the list.
            items(state.events) {
                // Status rows fill the width at their own height, while event rows are 40 dp tall
                // plus 1 dp of padding above and below, 42 dp in all.
                if (it.isQuarterStatus) {
                    Row.PeriodStatus(
                        modifier = Modifier.fillMaxWidth(),
                        colorConfig = colorConfig,
                        data = it
                    )
                } else {
                    Row.Event(
                        modifier = Modifier
                            .padding(vertical = 1.dp)
                            .height(40.dp),
                        colorConfig = colorConfig,
                        data = it
                    )
                }
            }
        }
    }
}
