/*
 * Renders the NHL game-details media tab as a full-screen scrolling list of large story cells,
 * painted over the color config's primary color. Colors and stories come from the view model's
 * state, and story taps and share taps go back to the view model as events, so the handling stays
 * in its handleEvent.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl.media

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.LocalDensity
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.NhlGameDetailsEvent
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.NhlGameDetailsViewModel
import com.lanmefen.vzsportsapp.ui.home.story.StoryCell

@Composable
fun NhlGameDetailsMediaContent(viewModel: NhlGameDetailsViewModel) {
    val state = viewModel.state
    // The bottom content padding equals the navigation bar inset, converted from pixels to dp, so
    // the last cell can scroll clear of the system bar.
    LazyColumn(
        modifier =
            Modifier.fillMaxSize().drawBehind { drawRect(state.colorConfig.primaryColor) },
        contentPadding =
            PaddingValues(bottom = LocalDensity.current.run { WindowInsets.navigationBars.getBottom(this).toDp() })
    ) {
        // No key is given, so rows are tracked by position, and each story becomes one large cell.
        items(
            items = state.mediaStories,
        ) { story -> StoryCell.Large(
            colorConfig = state.colorConfig,
            story = story,
            onClick = remember { { clicked: StoryDataModel -> viewModel.handleEvent(NhlGameDetailsEvent.StoryClicked(clicked)) } },
            onShareStoryClicked = { viewModel.handleEvent(NhlGameDetailsEvent.ShareStoryClicked(it)) }
        ) }
    }
}
