/*
 * Shows a team's staff as a two-column grid or a single-column list, with an optional sponsor
 * banner above, all inside a loading wrapper that offers pull-to-refresh. StaffContent reads every
 * value it shows from the view model's state holder and sends taps and refreshes back to the view
 * model as events. Each staff entry is drawn by StaffView, which forwards its tap to
 * StaffContent's remembered callback.
 */
package com.lanmefen.vzsportsapp.ui.team.staff

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.staff.StaffDataModel
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.ui.shared.SponsorBanner
import com.lanmefen.vzsportsapp.ui.team.roster.PlayerInfo
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent

/**
 * Chooses grid or list from state.useGrid on each composition, so the same staff entries can
 * appear in either layout.
 */
@Composable
@Suppress("UNCHECKED_CAST")
fun StaffContent(viewModel: VstStaffViewModel) {
    val state = viewModel.viewStateHolder
    // Held in remember with no keys, so the same lambda instance is passed down on every
    // recomposition instead of a new one each time.
    val onSponsorClicked = remember {
        { menuItem: VzMenuItem ->
            viewModel.handleEvent(
                VstStaffEvent.OnSponsorClicked(menuItem)
            )
        }
    }
    val onStaffClicked = remember {
        { staffMember: StaffDataModel ->
            viewModel.handleEvent(
                VstStaffEvent.OnStaffClicked(staffMember)
            )
        }
    }
    // Sends a refresh event through the base handler with true, unlike the staff and sponsor taps,
    // which go through handleEvent.
    val onRefresh = remember {
        { viewModel.handleBaseEvent(VstBaseEvent.Refresh(true)) }
    }

    BoxWithLoading(
        modifier = Modifier.fillMaxSize(),
        state = state,
        onRefresh = onRefresh
    ) {
        Column(modifier = Modifier
            .fillMaxSize()
            .drawBehind {
                drawRect(state.colorConfig.backgroundColor)
            }
            .padding(top = 3.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            // The banner is shown only when a sponsor is present; with none, the staff entries
            // start right under the 3 dp top padding.
            state.sponsor?.let {
                SponsorBanner(item = it, onClick = onSponsorClicked)
            }

            if(state.useGrid) {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 7.5.dp, vertical = 5.dp)
                ) {
                    // Keys are the staff ids, so each id must be unique within the list, because
                    // Compose lazy layouts reject duplicate keys.
                    items(
                        count = state.staffList.size,
                        key = { state.staffList[it].id },
                    ) { index ->
                        StaffView(state.staffList[index], state.colorConfig, 1f, onStaffClicked)
                    }
                }
            } else {
                // Keep the last items clear of the navigation bar
                val density = LocalDensity.current
                // The bottom navigation bar inset arrives in pixels and is turned into dp before 8
                // dp is added; for example, 126 px at density 3 gives 42 dp, so 50 dp of bottom
                // padding.
                val deviceHeightPadding = with(density) { WindowInsets.navigationBars.getBottom(density).toDp() + 8.dp }

                // The inset is applied as contentPadding rather than as a modifier, so entries
                // scroll under it but the last one can still scroll fully into view.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 12.dp),
                    contentPadding = PaddingValues(bottom = deviceHeightPadding)
                ) {
                    items(
                        count = state.staffList.size,
                        key = { state.staffList[it].id },
                    ) { index ->
                        StaffView(state.staffList[index], state.colorConfig, 1f, onStaffClicked)
                    }
                }
            }
        }
    }
}

@Composable
private fun StaffView(model: StaffDataModel, config: VstColorConfig, ratio: Float, onStaffClicked: (StaffDataModel) -> Unit) {
    // The primary colour fills the whole entry behind both the image and the text, and a tap
    // anywhere on the entry reports this model.
    val itemModifier = Modifier.drawBehind { drawRect(config.primaryColor) }.baseClickable { onStaffClicked(model) }
    Column(
        modifier = itemModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both callers pass a ratio of 1, so the thumbnail is square: its width is set first, its
        // height follows from it, and Crop fills that square by cutting off overflow.
        ImageFromUrl(
            modifier = Modifier
                .aspectRatio(ratio, false),
            imageUrl = model.thumbImage,
            contentScale = ContentScale.Crop,
        )

        PlayerInfo(colorConfig = config, name = model.name, position = model.position)
    }
}
