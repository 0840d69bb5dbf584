/*
 * Shows the NBA game's media stories as a scrolling list of large story cells, one per entry in
 * the view model's mediaStories. Taps and share taps are sent to the view model as events, and
 * colorConfig sets the list background and the cell colors.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba.media

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.LocalDensity
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.NbaGameDetailsEvent
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.NbaGameDetailsViewModel
import com.lanmefen.vzsportsapp.ui.home.story.StoryCell

@Composable
fun NbaGameDetailsMediaContent(viewModel: NbaGameDetailsViewModel) {
    val state = viewModel.state
    // Turns the navigation bar's bottom inset from pixels to dp, so the last cell can scroll clear
    // of the system bar.
    val navigationBarsPadding =
        LocalDensity.current.run { WindowInsets.navigationBars.getBottom(this).toDp() }
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind { drawRect(state.colorConfig.mainTextColorInverted) },
        contentPadding = PaddingValues(bottom = navigationBarsPadding)
    ) {
        // When mediaStories is empty, only the background is drawn.
        items(state.mediaStories) {
            StoryCell.Large(
                story = it,
                onClick = { story ->
                    viewModel.handleEvent(NbaGameDetailsEvent.StoryClicked(story))
                },
                onShareStoryClicked = { story ->
                    viewModel.handleEvent(NbaGameDetailsEvent.ShareStoryClicked(story))
                },
                colorConfig = state.colorConfig
            )
        }
    }
}
