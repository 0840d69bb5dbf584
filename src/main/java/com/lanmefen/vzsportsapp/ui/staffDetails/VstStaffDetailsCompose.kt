/*
 * Renders a staff member details screen: a toolbar with a back button, a page indicator and social
 * icons, above a horizontal pager of staff profiles. StaffDetailsScreen reads everything from
 * viewModel.state and sends user actions back through handleAction: going back, opening a social
 * link and each change of current page. One PagerState is shared by the pager, the toolbar's
 * indicator and the toolbar's social icons, which look up the staff member at
 * pagerState.currentPage, so the icons follow the visible page. Each page is built by Staff from a
 * name section, a square photo with an optional location strip, and an optional bio.
 */
package com.lanmefen.vzsportsapp.ui.staffDetails

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.models.dataModels.staff.StaffDataModel
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.ui.shared.ButtonBack
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.ui.shared.ScrollablePagerIndicator
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsapp.utils.compose.fontNormal
import com.lanmefen.vzsportsapp.utils.compose.fontSemiBold
import com.lanmefen.vzsportsframework.R

/**
 * Screen root; the toolbar colour is painted behind the whole column, and the toolbar and pager
 * are stacked under the status bar inset.
 */
@Composable
fun StaffDetailsScreen(viewModel: VstStaffDetailsViewModel) {
    Column(
        modifier = Modifier
            .drawBehind {
                // drawBehind comes before statusBarsPadding in the chain, so this rectangle also
                // fills the status bar area above the padded content.
                drawRect(viewModel.state.colorConfig.toolbarColor)
            }
            .statusBarsPadding()
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val state = viewModel.state
        // pageCount is a lambda, so the pager reads the list size again whenever it recomposes; a
        // list that arrives after loading updates the page count without recreating the state.
        val pagerState = rememberPagerState(
            initialPage = state.startIndex,
            pageCount = { state.staffList.size },
        )
        // initialPage is only read on first composition, so follow a start page set later
        LaunchedEffect(state.startIndex) {
            // A negative startIndex means no start page, so nothing is scrolled; for example, a
            // startIndex changing from -1 to 3 jumps straight to page 3 without animation.
            if (state.startIndex >= 0) pagerState.scrollToPage(state.startIndex)
        }
        // Report every page change to the view model
        LaunchedEffect(pagerState) {
            // snapshotFlow emits the page when collection starts and then on each distinct new
            // value, so repeated reads of the same page send no duplicate action; the collector
            // restarts only if pagerState changes.
            snapshotFlow { pagerState.currentPage }.collect {
                viewModel.handleAction(VstStaffDetailsAction.OnCurrentPageChange(it))
            }
        }
        // staffProvider is passed as a lambda, not a value, so the toolbar reads currentPage when
        // it draws and when an icon is clicked, and gets the member on screen at that moment;
        // getOrNull yields null for an empty list or an out-of-range page.
        StaffDetailsToolbar(
            onBack = { viewModel.handleAction(VstStaffDetailsAction.GoBack) },
            colorConfig = viewModel.state.colorConfig,
            pageCount = state.staffList.size,
            startIndex = state.startIndex,
            pagerState = pagerState,
            staffProvider = {
                state.staffList.getOrNull(pagerState.currentPage)
            },
            onSocialUrlClicked = { url, staff ->
                viewModel.handleAction(
                    VstStaffDetailsAction.OpenSocial(url, staff)
                )
            },
        )
        BoxWithLoading(
            modifier = Modifier.fillMaxSize(),
            state = state,
        ) {
            // The pager is only composed with at least one page and a known start page. With an
            // empty list, or no staff member of the selected id, nothing is shown under the toolbar.
            if (viewModel.state.staffList.isNotEmpty() && state.startIndex >= 0) {
                HorizontalPager(
                    state = pagerState,
                    key = { index -> state.staffList[index].id },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                ) { page ->
                    Staff(
                        viewModel.state.colorConfig,
                        state.staffList[page],
                        state.hideLocation,
                    )
                }
            }
        }
    }
}

/**
 * Fixed 50dp bar with the back button at the start, the indicator centred and the social icons at
 * the end; it reads the current member only through staffProvider.
 */
@Composable
private fun StaffDetailsToolbar(
    onBack: () -> Unit,
    colorConfig: VstColorConfig,
    pageCount: Int,
    startIndex: Int,
    pagerState: PagerState,
    staffProvider: () -> StaffDataModel?,
    onSocialUrlClicked: (String, StaffDataModel) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(colorConfig.toolbarColor),
        contentAlignment = Alignment.TopStart,
    ) {
        ButtonBack(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 9.dp),
            onClick = onBack,
        )
        // No indicator is drawn when there are no pages or no start page.
        if (pageCount > 0 && startIndex >= 0) {
            // The indicator reads the same pagerState as the pager, so it moves while the user
            // swipes.
            ScrollablePagerIndicator(
                Modifier.align(Alignment.Center),
                pagerState,
                pageCount,
                startIndex,
                7,
            )
        }
        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Visibility is computed again on each recomposition from the current member; a null
            // or empty URL hides the icon, and it fades in or out when swiping between members
            // with and without an X link.
            AnimatedVisibility(
                visible = !staffProvider()?.twitterUrl.isNullOrEmpty(),
                modifier = Modifier
                    .padding(end = 18.dp)
                    .size(20.dp),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                Image(
                    rememberAsyncImagePainter(R.drawable.vst_ic_x_logo),
                    modifier = Modifier
                        .fillMaxSize()
                        .baseClickable {
                            // The member is read again at click time; when there is none the click
                            // does nothing, and otherwise the URL and the member are passed
                            // together to the action.
                            staffProvider()?.let {
                                onSocialUrlClicked(
                                    it.twitterUrl ?: "",
                                    it
                                )
                            }
                        },
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(colorConfig.mainTextColor),
                )
            }
            // Same pattern for Instagram; with 14dp end padding this icon sits nearest the right
            // edge, left of it the X icon.
            AnimatedVisibility(
                visible = !staffProvider()?.instagramUrl.isNullOrEmpty(),
                modifier = Modifier
                    .padding(end = 14.dp)
                    .size(20.dp),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                Image(
                    rememberAsyncImagePainter(R.drawable.vst_ic_instagram_black),
                    modifier = Modifier
                        .fillMaxSize()
                        .baseClickable {
                            staffProvider()?.let {
                                onSocialUrlClicked(
                                    it.instagramUrl ?: "",
                                    it
                                )
                            }
                        },
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(colorConfig.mainTextColor),
                )
            }
        }
    }
}

/**
 * One pager page; the whole profile scrolls vertically, and the navigation bar inset is added
 * inside the scrolled content so the last item can scroll clear of the bar.
 */
@Composable
internal fun Staff(
    config: VstColorConfig,
    model: StaffDataModel,
    hideLocation: Boolean,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding()
    ) {
        NameSection(
            config,
            model.name,
            model.position,
        )
        ImageWithDetails(config, model, hideLocation)
        // A blank bio, empty or only whitespace, skips BioView entirely, so its 26dp vertical
        // padding is not left as empty space.
        if (model.bio.isNotBlank()) {
            BioView(
                config,
                model.bio,
            )
        }
    }
}

/**
 * Centred name and position, each limited to one line, so a long name is cut off rather than
 * wrapped; the position line adds 5dp space below.
 */
@Composable
private fun NameSection(
    config: VstColorConfig,
    name: String,
    position: String,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        Arrangement.Top,
        Alignment.CenterHorizontally
    ) {
        Text(
            text = name, style = fontSemiBold.copy(
                color = config.clientPrimaryColor, fontSize = 24.sp
            ), textAlign = TextAlign.Center,
            maxLines = 1
        )
        Text(
            modifier = Modifier.padding(bottom = 5.dp),
            text = position, style = fontNormal.copy(
                color = config.mainTextColor, fontSize = 11.sp
            ), textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}

/**
 * Square photo with a location strip under it; both use 12dp side padding so the strip lines up
 * with the photo edges as a footer.
 */
@Composable
private fun ImageWithDetails(
    config: VstColorConfig,
    model: StaffDataModel,
    hideLocation: Boolean,
) {
    Column(
        modifier = Modifier
    ) {
        Box(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // aspectRatio(1f) makes the height equal to the width and Crop fills that square; on a
            // 360dp wide screen the photo is 336dp by 336dp after the 12dp side padding.
            ImageFromUrl(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.0f),
                imageUrl = model.profileImage,
                contentScale = ContentScale.Crop,
            )
        }
        // The strip is shown only when location is not hidden and cityWithState has visible text.
        if (!hideLocation && model.cityWithState.isNotBlank()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .clip(
                        RoundedCornerShape(
                            bottomStart = 5.dp,
                            bottomEnd = 5.dp
                        )
                    )
                    .background(config.secondaryColor),
                contentAlignment = Alignment.Center,
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = model.cityWithState,
                        style = fontMedium.copy(
                            color = config.mainTextColor,
                            fontSize = 11.sp,
                        ),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}

/**
 * Bio text in the main text colour; the two padding calls combine to 14dp on each side and 26dp
 * above and below.
 */
@Composable
fun BioView(
    colorConfig: VstColorConfig,
    bio: String
) {
    Text(
        text = bio, style = fontMedium.copy(
            color = colorConfig.mainTextColor,
            fontSize = 14.sp,
            lineHeight = 16.sp,
        ), modifier = Modifier
            .padding(horizontal = 14.dp)
            .padding(vertical = 26.dp)
    )
}
