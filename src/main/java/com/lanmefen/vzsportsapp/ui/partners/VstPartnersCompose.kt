/*
 * Renders the partners screen: a toolbar with a back button above a scrollable list of partner
 * images, all read from the view model's state. A back press is sent to handleBaseEvent. A tap on
 * a partner is wrapped in a PartnerClicked event and sent to handleAction. The list sits inside
 * BoxWithLoading, which is given the same state object.
 */
package com.lanmefen.vzsportsapp.ui.partners

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.ui.shared.ToolbarSponsorTeamLogoWithBack
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent

@Composable
fun PartnersContent(viewModel: VstPartnersViewModel) {
    val colorConfig = viewModel.state.colorConfig
    // Every row shares 12.5dp side padding and a fixed 350:197 width-to-height ratio, so on a
    // 360dp-wide screen a 335dp row is about 189dp tall.
    val modifier = Modifier.padding(horizontal = 12.5.dp, vertical = 5.dp).fillMaxWidth().aspectRatio(350f / 197f)
    // The toolbar colour is drawn before statusBarsPadding, so it fills the status bar strip; the
    // background colour is drawn only inside the padded area.
    Column(
        modifier = Modifier.drawBehind { drawRect(color = colorConfig.toolbarColor) }.statusBarsPadding()
            .drawBehind { drawRect(color = colorConfig.backgroundColor) }.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Collecting the toolbar config flow as state recomposes the toolbar whenever the flow
        // emits.
        ToolbarSponsorTeamLogoWithBack(
            toolbarConfig = viewModel.state.toolbarConfigFlow.collectAsState().value,
            onBackClicked = {
                viewModel.handleBaseEvent(VstBaseEvent.BackClicked)
            }
        )
        BoxWithLoading(modifier = Modifier.fillMaxSize(), state = viewModel.state) {
            // Keeps the last partner clear of the navigation bar.
            val insets = WindowInsets.navigationBars
            val density = LocalDensity.current
            // Converts the navigation bar's bottom inset from pixels to dp.
            val bottom = density.run { insets.getBottom(this).toDp() }
            // For example, a 48dp navigation bar gives 58dp of bottom content padding.
            val padding = PaddingValues(top = 10.dp, bottom = bottom + 10.dp)
            LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = padding) {
                // Each row's click lambda captures its own item.
                items(viewModel.state.partners) { currentItem ->
                    val itemModifier = modifier.baseClickable { viewModel.handleAction(VstPartnersEvent.PartnerClicked(currentItem)) }
                    Partner(modifier = itemModifier, item = currentItem)
                }
            }
        }
    }
}

@Composable
private fun Partner(modifier: Modifier = Modifier, item: VzMenuItem) {
    // A partner row shows only the item's menuImage.
    ImageFromUrl(modifier = modifier, imageUrl = item.menuImage)
}
