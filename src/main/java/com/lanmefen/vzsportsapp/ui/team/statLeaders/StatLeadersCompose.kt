/*
 * Renders a team's stat leaders screen in Jetpack Compose: a pull-to-refresh loading container, an
 * optional sponsor banner, and a scrolling list of leader cards. StatsLeaderContent reads
 * everything from the view model's viewStateHolder and sends sponsor clicks and refreshes back
 * through handleEvent and handleBaseEvent. Each card from Leader places a player image in its
 * bottom-right area and overlays a text column from Stats with the stat name, value and leader
 * name. All colors come from the VstColorConfig held in the state holder.
 */
package com.lanmefen.vzsportsapp.ui.team.statLeaders

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.statLeaders.VstStatLeaderDataModel
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.ui.shared.SponsorBanner
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsapp.utils.compose.fontSemiBold

@Composable
fun StatsLeaderContent(viewModel: VstStatLeadersViewModel) {

    val viewStateHolder = viewModel.viewStateHolder
    // remember with no keys keeps one lambda instance across recompositions, so SponsorBanner is
    // not handed a new onClick each time; it keeps the viewModel captured at first composition.
    val onSponsorBannerClicked: (VzMenuItem) -> Unit = remember {
        { viewModel.handleEvent(VstStatLeadersEvent.OnSponsorClicked(it)) }
    }
    val onRefresh = remember {
        {
            // isPullToRefresh = true marks the refresh as started by the user's pull gesture.
            viewModel.handleBaseEvent(VstBaseEvent.Refresh(isPullToRefresh = true))
        }
    }

    // Converts the bottom navigation bar inset from pixels to dp with the current density; it is
    // added to the list's bottom content padding so the last card can scroll clear of the system
    // bar.
    val navBarPadding = with(LocalDensity.current) {
        WindowInsets.navigationBars
            .getBottom(this)
            .toDp()
    }

    // drawBehind comes before the 3.dp top padding, so the secondary color also fills that top
    // gap.
    BoxWithLoading(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind { drawRect(viewStateHolder.colorConfig.secondaryColor) }
            .padding(top = 3.dp),
        state = viewStateHolder,
        onRefresh = onRefresh
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The banner appears only when sponsor is non-null and stays fixed above the scrolling
            // list.
            viewStateHolder.sponsor?.let {
                SponsorBanner(item = it, onClick = onSponsorBannerClicked)
            }
            LazyColumn(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxSize(),
                contentPadding = PaddingValues(top = 16.dp, bottom = navBarPadding + 30.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // No key is given, so items are identified by their position in leadersList.
                items(viewModel.viewStateHolder.leadersList) {
                    Leader(
                        config = viewModel.viewStateHolder.colorConfig,
                        model = it
                    )
                }
            }
        }
    }
}

@Composable
internal fun Leader(
    modifier: Modifier = Modifier,
    config: VstColorConfig,
    model: VstStatLeaderDataModel
) {

    // Width to height of 343:347 makes each card slightly taller than wide, e.g. 343dp wide gives
    // 347dp tall.
    val ratio = remember { 343f/347f }

    // The outer drawBehind fills the full card gray, the 1.dp padding insets the inner drawBehind,
    // which fills primary color, leaving a 1dp gray border; when useBackground is false neither
    // draws and the card has no background.
    Box(
        modifier = modifier
            .aspectRatio(ratio)
            .drawBehind {
                if (model.useBackground)
                    drawRect(VstColors.app_Gray_A1A1A1)
            }
            .padding(1.dp)
            .drawBehind {
                if (model.useBackground)
                    drawRect(config.primaryColor)
            }
    ) {
        // The image takes the right 61% of the width at full height, raised 20dp; it is composed
        // before Stats, so the text draws on top of it.
        ImageFromUrl(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .fillMaxWidth(0.61f)
                .fillMaxHeight()
                .absoluteOffset(y = (-20).dp),
            imageUrl = model.image
        )
        Stats(
            modifier = Modifier
                .padding(
                    start = 21.dp,
                    top = 19.dp

                )
                .align(Alignment.TopStart),
            config,
            model
        )
    }
}

@Composable
private fun Stats(modifier: Modifier, config: VstColorConfig, model: VstStatLeaderDataModel) {

    Column(modifier) {
        // statNameRes is a string resource id, so the label follows the device locale.
        Text(
            text = stringResource(id = model.statNameRes),
            style = fontSemiBold.copy(
                color = config.clientPrimaryColor,
                fontSize = 13.sp
            ),
        )
        // Negative y offsets pull the value and name upward to tighten line spacing; offsets move
        // drawing only and do not change the Column's measured size.
        Text(
            text = model.value,
            modifier = Modifier.absoluteOffset(y = (-5).dp),
            style = fontBold.copy(
                color = config.mainTextColor,
                fontSize = 33.sp
            )
        )
        Text(
            text = model.leaderName,
            modifier = Modifier.absoluteOffset(y = (-2).dp),
            style = fontMedium.copy(
                color = config.mainTextColor,
                fontSize = 14.sp
            )
        )
    }
}
