/*
 * Renders the play-by-play list from the view model's state in a lazy column, drawing each
 * VstPlayByPlayRow as either a header or a value row with the state's color config.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl.playByPlay

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.VstCflGameDetailsViewModel

internal val logoWidth = 60.dp

internal val startWidth = 90.dp

internal val downToGoWidth = 150.dp

@Composable
fun PlayByPlayContent(viewModel: VstCflGameDetailsViewModel) {
    val state = viewModel.state
    // Padding from the navigation bar insets keeps rows from being drawn under the system
    // navigation bar.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = WindowInsets.navigationBars.asPaddingValues()
    ) {
        // When driversEvents is null, the column has no items.
        state.driversEvents?.let {
            // The when must cover each VstPlayByPlayRow subtype, so a new subtype needs a branch
            // here.
            items(it) { item ->
                when (item) {
                    is VstPlayByPlayRow.Header -> PlayByPlayRow.Header(
                        colorConfig = state.colorConfig,
                        data = item
                    )

                    is VstPlayByPlayRow.Value -> PlayByPlayRow.Value(
                        colorConfig = state.colorConfig,
                        data = item
                    )
                }
            }
        }
    }
}
