/*
 * Shows a game's recap articles as a full-screen scrolling list of large story cells. The list
 * background uses the inverted main text color, and the bottom is padded by the navigation bar
 * height. Taps and share taps on a cell are sent to the view model as events.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl.recap

import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.handleEvent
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
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.CflGameDetailsEvent
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.VstCflGameDetailsViewModel
import com.lanmefen.vzsportsapp.ui.home.story.StoryCell

@Composable
fun RecapContent(viewModel: VstCflGameDetailsViewModel) {
    val state = viewModel.state
    val density = LocalDensity.current
    // The navigation bar inset comes in pixels, so it is converted to dp with the current density.
    // This lets the last article scroll clear of the system bar.
    val bottomPadding = with(density) { WindowInsets.navigationBars.getBottom(this).toDp() }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind {
                drawRect(
                    color = state.colorConfig.mainTextColorInverted
                )
            },
        contentPadding = PaddingValues(
            bottom = bottomPadding
        )
    ) {
        // Each recap article gets one large cell, which is given the wrapped story rather than the
        // article itself.
        items(state.recapArticles) { story ->

            StoryCell.Large(
                colorConfig = state.colorConfig,
                story = story.story,
                onClick = {
                    viewModel.handleEvent(
                        CflGameDetailsEvent.StoryClicked(
                            it
                        )
                    )
                }
            ) {
                // The trailing lambda is the share action, and its argument goes unchanged into
                // ShareStoryClicked.
                viewModel.handleEvent(
                    CflGameDetailsEvent.ShareStoryClicked(
                        it
                    )
                )
            }
        }
    }
}
