package com.lanmefen.vzsportsapp.ui.gameDetails.mls

import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.ui.shared.ToolbarGameStats
import com.lanmefen.vzsportsapp.utils.compose.VstColors

/**
 * Content of the MLS game details screen: a toolbar with game stats and a
 * loading-aware body that refreshes when requested.
 */
@Composable
fun GameDetailsContent(viewModel: VstGameDetailsViewModel, goBack: () -> Unit) {
    Column(
        Modifier
            .fillMaxSize()
            .drawBehind {
                // The color is read inside drawBehind, so a change to secondaryColor only redraws
                // the column and does not recompose it.
                drawRect(color = viewModel.state.colorConfig.secondaryColor)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ToolbarGameStats(viewModel.toolbarConfig, goBack)
        // Pull to refresh sends a Refresh event to the view model.
        BoxWithLoading(
            Modifier
                .fillMaxSize()
                .drawBehind {
                    // The white fill sits over the column's secondary color, so that color shows
                    // only behind the toolbar.
                    drawRect(color = VstColors.app_White)
                },
            viewModel.state,
            onRefresh = { viewModel.handleEvent(VstGameDetailsEvent.Refresh) }
        ) {
            // Providing null for LocalOverscrollConfiguration turns off the overscroll glow and
            // stretch effect for every scrollable inside the game details body.
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                GameDetailsInnerContent(viewModel)
            }
        }
    }
}
