/*
 * Shows a swipeable, page-per-player details screen whose content comes entirely from the view
 * model's state, and sends every user intent back through viewModel.handleAction. The screen
 * builds a pager from startIndex and playerScreenStateList and watches the current page with
 * snapshotFlow. On each page change it reports the new page and a "left" or "right" swipe. The
 * toolbar reads the current page's player lazily, through a provider, to show a page indicator and
 * social icons. Each pager page renders its own state. A Loading page requests its player's
 * details when composed, and an Error page retries with the same request.
 */
package com.lanmefen.vzsportsapp.ui.playerDetails

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import coil.compose.rememberAsyncImagePainter

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.models.dataModels.player.PlayerDataModel
import com.lanmefen.vzsportsapp.ui.playerDetails.VstPlayerDetailsAction.OnCurrentPageChange
import com.lanmefen.vzsportsapp.ui.playerDetails.VstPlayerDetailsAction.OnPlayerDetailsRequest
import com.lanmefen.vzsportsapp.ui.playerDetails.VstPlayerDetailsAction.OnSwipe
import com.lanmefen.vzsportsapp.ui.playerDetails.VstPlayerDetailsAction.OpenSocial
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.ui.shared.ButtonBack
import com.lanmefen.vzsportsapp.ui.shared.ButtonRoundedWithBorder
import com.lanmefen.vzsportsapp.ui.shared.ScrollablePagerIndicator
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsapp.utils.compose.fontNormal
import com.lanmefen.vzsportsframework.R

@Composable
fun PlayerDetailsScreen(viewModel: VstPlayerDetailsViewModel) {
    // drawBehind comes before statusBarsPadding, so the primary colour also fills the status bar
    // inset while the content below starts under it.
    Box(
        modifier = Modifier
            .drawBehind { drawRect(viewModel.state.colorConfig.primaryColor) }
            .statusBarsPadding()
            .fillMaxSize()) {

        // The Column is placed later in the Box and would otherwise draw over the button, so
        // zIndex(2f) keeps the back button on top and clickable.
        ButtonBack(
            modifier = Modifier
                .align(Alignment.TopStart).padding(start = 9.dp, top = 12.dp)
                .zIndex(2f),
            onClick = { viewModel.handleAction(VstPlayerDetailsAction.GoBack) }
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            // Last seen page, used to tell the swipe direction
            var lastPagerIndex = remember { 0 }
            // apply makes the state object the receiver, so startIndex, playerScreenStateList and
            // colorConfig resolve to its members, and this@apply passes the whole state to
            // BoxWithLoading.
            viewModel.state.apply {
                // While startIndex is negative, only the back button is shown and no pager state
                // is created.
                if (startIndex >= 0) {
                    // startIndex only sets the initial page when the pager state is first
                    // remembered. The page-count lambda is re-read, so later changes in list size
                    // change the page count without recreating the state.
                    val pagerState = rememberPagerState(startIndex){
                        playerScreenStateList.count()
                    }

                    // The collector is keyed on pagerState, so it restarts only when a new pager
                    // state is created. snapshotFlow emits the current page first and then each
                    // distinct change.
                    LaunchedEffect(key1 = pagerState) {
                        snapshotFlow { pagerState.currentPage }.collect { page ->
                            viewModel.handleAction(OnCurrentPageChange(pagerState.currentPage))
                            // Trace with startIndex 3: the first emission sends
                            // OnCurrentPageChange(3), and since 0 < 3 it also sends
                            // OnSwipe("right") and stores 3. A later move to page 2 sends
                            // OnSwipe("left").
                            if (lastPagerIndex != page) {
                                viewModel.handleAction(OnSwipe(if (lastPagerIndex < pagerState.currentPage) "right" else "left"))
                                lastPagerIndex = page
                            }
                        }
                    }

                    // The provider is evaluated when the toolbar reads it, not now. It yields null
                    // when the current page is not DataReady, or when getOrNull finds no element
                    // at that index.
                    PlayerDetailsToolbar(
                        colorConfig = colorConfig,
                        pagesCount = playerScreenStateList.count(),
                        startIndex = startIndex,
                        pagerState = pagerState,
                        playerProvider = { (playerScreenStateList.getOrNull(pagerState.currentPage) as? VstPlayerScreenState.DataReady)?.data },
                        onSocialUrlClicked = { url, player -> viewModel.handleAction(OpenSocial(url, player)) }
                    )

                    BoxWithLoading(modifier = Modifier.fillMaxSize(), state = this@apply) {
                        // With an empty list the pager is skipped, which avoids indexing into the
                        // list inside the key and content lambdas.
                        if (playerScreenStateList.isNotEmpty()) {
                            // Pages are keyed by player id, so ids must be unique across the list.
                            // This keeps a page's composition tied to its player if the list is
                            // reordered.
                            HorizontalPager(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f),
                                state = pagerState,
                                key = { index -> playerScreenStateList[index].player.id }
                            ) { index ->
                                val screenUIType = playerScreenStateList[index]
                                // Each screen state type maps to exactly one page composable, and
                                // the Loading and Error pages receive the handler so they can
                                // issue requests themselves.
                                when (screenUIType) {
                                    is VstPlayerScreenState.Loading ->
                                        PlayerLoading(
                                            player = screenUIType.player,
                                            eventHandler = viewModel::handleAction
                                        )

                                    is VstPlayerScreenState.DataReady ->
                                        PlayerContent(
                                            colorConfig = viewModel.state.colorConfig,
                                            details = screenUIType.data
                                        )

                                    is VstPlayerScreenState.Error ->
                                        PlayerError(
                                            colorConfig,
                                            screenUIType.player,
                                            screenUIType.errorMessageRes,
                                            viewModel::handleAction
                                        )
                                }
                            }
                        }
                    }
                }
            }
        }
    }


}

/**
 * A fixed 50dp bar with the page indicator centred and the social icons aligned to the end.
 */
@Composable
private fun PlayerDetailsToolbar(
    colorConfig: VstColorConfig,
    pagesCount: Int,
    startIndex: Int,
    pagerState: PagerState,
    playerProvider: () -> VstPlayerDetailsType?,
    onSocialUrlClicked: (String, PlayerDataModel) -> Unit,
) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(50.dp)
        .background(colorConfig.primaryColor)) {

        // The indicator is only composed when there is at least one page.
        if(pagesCount > 0){
            ScrollablePagerIndicator(
                modifier = Modifier.align(Alignment.Center),
                pagerState = pagerState,
                itemCount = pagesCount,
                initialIndex = startIndex,
                indicatorCount = 7
            )
        }

        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The `== true` comparison turns a null player, a null URL or an empty URL into
            // hidden, so the icon fades in only for a loaded player with a Twitter URL.
            AnimatedVisibility(
                visible = playerProvider()?.data?.twitterUrl?.isNotEmpty() == true,
                modifier = Modifier
                    .padding(end = 18.dp)
                    .size(20.dp),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Image(
                    modifier = Modifier
                        .fillMaxSize()
                        .baseClickable {
                            // The provider is read again at click time, so the action carries
                            // whichever player is current then. orEmpty sends "" if the URL has
                            // become null.
                            playerProvider()?.data?.let { player ->
                                onSocialUrlClicked(player.twitterUrl.orEmpty(), player)
                            }
                        },
                    painter = rememberAsyncImagePainter(R.drawable.vst_ic_x_logo),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(colorConfig.mainTextColor),
                )
            }

            // Same rule as the Twitter icon, applied to instagramUrl.
            AnimatedVisibility(
                visible = playerProvider()?.data?.instagramUrl?.isNotEmpty() == true,
                modifier = Modifier
                    .padding(end = 14.dp)
                    .size(20.dp),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Image(
                    modifier = Modifier
                        .fillMaxSize()
                        .baseClickable {
                            // As with the Twitter icon, the player and URL are taken at click time
                            // rather than at composition.
                            playerProvider()?.data?.let { player ->
                                onSocialUrlClicked(player.instagramUrl.orEmpty(), player)
                            }
                        },
                    painter = rememberAsyncImagePainter(model = R.drawable.vst_ic_instagram_black),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(colorConfig.mainTextColor),
                )
            }
        }
    }
}

/**
 * A page-sized loading indicator whose only other job is to ask for the details of its player.
 */
@Composable
private fun PlayerLoading(
    player: PlayerDataModel,
    eventHandler: (VstPlayerDetailsAction) -> Unit,
) {
    BoxWithLoading(modifier = Modifier.fillMaxSize(), loading = true, alignment = Alignment.Center) {

        // The constant key runs the request once while this page stays composed. If the pager
        // disposes the page and composes it again later, the request is sent again.
        LaunchedEffect(true) {
            eventHandler(OnPlayerDetailsRequest(player))
        }
    }
}

/**
 * Error page that shows the message resource and a retry button for the same player.
 */
@Composable
private fun PlayerError(
    config: VstColorConfig,
    model: PlayerDataModel,
    messageRes: Int,
    function: (VstPlayerDetailsAction) -> Unit,
){
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // maxLines = 1 cuts off longer messages instead of letting them wrap.
        Text(
            text = stringResource(id = messageRes),
            modifier = Modifier.padding(bottom = 15.dp),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = fontNormal.copy(color = config.mainTextColor, fontSize = 11.sp)
        )

        ButtonRoundedWithBorder(
            text = stringResource(id = R.string.vst_try_again),
            horizontalPadding = 10.dp,
            style = fontMedium.copy(color = config.toolbarColor),
            backgroundColor = config.clientPrimaryColor
        ) {
            // Retry sends the same OnPlayerDetailsRequest that the Loading page sends, for this
            // page's player.
            function(OnPlayerDetailsRequest(model))
        }
    }
}
