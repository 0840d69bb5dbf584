/*
 * Renders the home screen as a stack of three layers: a scrolling feed of mixed rows, a toolbar
 * and a QuickBug overlay. HomeContent reads the rows from the view model's state and picks a
 * private composable for each row type. Every tap is turned into a VstHomeEvent and sent back
 * through one remembered handler to viewModel.handleEvent, while app changes go to
 * handleBaseEvent. Colours come from colorConfigFlow, collected as Compose state, so a new config
 * repaints the screen. A Pagination row asks for more stories just by being composed.
 */
package com.lanmefen.vzsportsapp.ui.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.rememberAsyncImagePainter
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.event.EventDataModel
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.ui.shared.ProgressIndicator
import com.lanmefen.vzsportsapp.ui.shared.ScrollablePagerIndicator
import com.lanmefen.vzsportsapp.ui.shared.CarouselMenuItem
import com.lanmefen.vzsportsapp.ui.shared.AdvertView
import com.lanmefen.vzsportsapp.ui.home.story.StoryCell
import com.lanmefen.vzsportsapp.ui.schedule.LiveGameCell
import com.lanmefen.vzsportsapp.ui.widgets.AppSwitchToolbar
import com.lanmefen.vzsportsapp.ui.widgets.quickBug.QuickBug
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsapp.utils.compose.fontNormal
import com.lanmefen.vzsportsapp.utils.compose.fonts
import com.lanmefen.vzsportsapp.utils.compose.style
import com.lanmefen.vzsportsframework.R
import kotlinx.coroutines.launch

/**
 * Builds the screen from viewModel.state. A Box lays out the feed, the toolbar and the QuickBug in
 * that order, so later children draw on top unless a zIndex overrides it.
 */
@Composable
internal fun HomeContent(viewModel: VstHomeViewModel) {

    // getting event handler from parent view model
    val state = viewModel.state
    // remember has no keys, so each lambda is built once and captures the viewModel from the first
    // composition. This gives child rows a stable callback instance across recompositions, so a
    // different viewModel passed in later would not be picked up.
    val eventHandler = remember { { event: VstHomeEvent -> viewModel.handleEvent(event) } }
    val onAppChange = remember { { appConfig: AppConfiguration -> viewModel.handleBaseEvent(VstBaseEvent.ChangeApp(appConfig)) } }
    val onRefresh = remember { { viewModel.handleEvent(VstHomeEvent.RefreshData) } }
    // colorConfig is read inside the drawBehind lambdas below, so each emission of colorConfigFlow
    // is reflected in the next draw.
    val colorConfig by state.colorConfigFlow.collectAsState()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind {
                drawRect(colorConfig.primaryColor)
            }
    ) {
        // The 50dp top padding under the status bar keeps the feed clear of the toolbar, which is
        // drawn over this column rather than laid out in it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(top = 50.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
        BoxWithLoading(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind {
                    drawRect(colorConfig.secondaryColor)
                }
                .statusBarsPadding(),
            state = state,
            onRefresh = onRefresh,
        ) {
            // list render section
            val listToRender: List<VstHomeRow> = state.rows.toList()
            // The navigation bar inset comes in pixels, is converted to dp and then gets 100dp
            // added. For example, a 48px inset at density 2 gives 24dp + 100dp = 124dp of bottom
            // padding, so the last row can scroll above the system bar and the overlays.
            val bottomSpacing = with(LocalDensity.current) { WindowInsets.navigationBars.getBottom(this).toDp() + 100.dp }
            val contentPadding: PaddingValues = PaddingValues(
                bottom = bottomSpacing
            )
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = contentPadding,
            ) {


                    // Row ids are used as lazy keys, so they must be unique within state.rows,
                    // because Compose rejects a repeated key. contentType lets a row's composition
                    // be reused only for rows of the same type.
                    items(
                        items = listToRender,
                        key = { it.id },
                        contentType = { it.type }
                    ) { item ->
                        when (item) {
                            is VstHomeRow.TopPromotionCarousel -> TopPromotionCarousel(config = colorConfig, items = item.items, dark = item.useSolidBackground, eventHandler = eventHandler)
                            is VstHomeRow.HomeSponsorBanner -> SponsorBanner(banner = item, eventHandler)
                            is VstHomeRow.ScheduleGlance -> RowScheduleAtGlance(item.games, item.startIndex, eventHandler)
                            is VstHomeRow.StoryBig -> StoryCell.Large(colorConfig = colorConfig, story = item.story, onClick = { eventHandler(VstHomeEvent.OnStoryClicked(it)) }, onShareStoryClicked = { eventHandler(VstHomeEvent.OnShareStoryClicked(it)) })
                            is VstHomeRow.StorySmall -> StoryCell.Small(colorConfig, item.story, item.showSeparator) { eventHandler(VstHomeEvent.OnStoryClicked(it)) }
                            // Pagination is matched by equality rather than by `is`, as it carries
                            // no data. It fetches the next page as a side effect of entering
                            // composition.
                            VstHomeRow.Pagination -> Pagination(config = colorConfig, eventHandler = eventHandler)
                            is VstHomeRow.MenuCarousel -> CarouselMenuItem(items = item.items) { eventHandler(VstHomeEvent.CarouselMenuItemClicked(it, item.id)) }
                            is VstHomeRow.AdView -> AdvertView(adId = item.adId)
                            is VstHomeRow.CtaMenuItem -> CtaMenuItem(item = item, hasTopSpacing = item.extraTopMargin, hasBottomSpacing = item.extraBottomMargin, eventHandler = eventHandler)
                            is VstHomeRow.LiveCell -> LiveGameCell(item.data, item.data.game, colorConfig, null,
                                onBuyTickets = { eventHandler(VstHomeEvent.OnBuyTicketsClicked(it)) },
                                onBuyParkingClicked = { eventHandler(VstHomeEvent.OnBuyParkingClicked(it)) },
                                onMatchStatsClicked = { eventHandler(VstHomeEvent.OnLiveStatsClicked(it)) },
                                onPreviewClicked = { eventHandler(VstHomeEvent.OnPreviewClicked(it)) },
                                onTuneInClicked = { eventHandler(VstHomeEvent.OnTuneInClicked(it)) })
                            is VstHomeRow.EventCarousel -> {
                                // Only onEventClick and onViewAll forward to the handler here. The
                                // click passes the event together with its index in the carousel.
                                EventsCarousel(modifier = Modifier.padding(vertical = 10.dp).fillMaxWidth(),
                                    config = colorConfig,
                                    list = item.events,
                                    onEventClick = { e, i -> eventHandler(VstHomeEvent.OnUpcomingEventClicked(e, i)) },
                                    onEventDetails = {},
                                    onEventAction = {},
                                    onViewAll = { eventHandler(VstHomeEvent.OnViewAllEventsClicked) }
                                )

                            }
                            is VstHomeRow.FeedSponsorBanner -> FeedSponsorBanner(item.sponsor) { eventHandler(VstHomeEvent.OnBannerClicked(item.sponsor, item.placement)) }
                        }
                    }
            }
        }
        }
        // Sets the QuickBug's z-index. It starts at 2, the same as the toolbar, and because
        // QuickBug comes later in the Box it draws above the toolbar. Opening the app switcher
        // drops it to 1 so the toolbar's expanded switcher sits on top, and it returns to 2 once
        // the toolbar reports it has collapsed.
        var zIndexFloat by remember { mutableFloatStateOf(2f) }

        // header section
        AppSwitchToolbar(
            modifier = Modifier
                .statusBarsPadding()
                .zIndex(2f),
            currentAppId = state.currentAppConfiguration.value?.selectionId ?: "",
            toolbarConfig = state.toolbarConfigFlow.collectAsState().value,
            onAppChange = onAppChange,
            onLeftClick = { eventHandler(VstHomeEvent.MenuClicked) },
            onRightClick = { eventHandler(VstHomeEvent.ProfileClicked) },
            onAppSwitchClick = {
                zIndexFloat = 1f
                viewModel.handleEvent(VstHomeEvent.OpenAppSwitch)
            },
            onExpandedChange = {
                 if (it.not()) zIndexFloat = 2f
            }
        )

        // Fills the whole Box as an overlay, and its state lives in state.quickBugState. State
        // changes and menu taps are only forwarded as events, so the view model decides the new
        // state.
        QuickBug(
            modifier = Modifier
                .zIndex(zIndexFloat)
                .fillMaxSize(),
            state = state.quickBugState,
            staggerDelay = 100,
            onStateChanged = { eventHandler(VstHomeEvent.QuickBugStateChange(it)) },
            onItemClicked = { eventHandler(VstHomeEvent.QbMenuItemClicked(it)) }
        )
    }
}

/**
 * Shows a swipeable row of promotion images with an indicator under it. When dark is true the
 * block sits on a black background and the indicator is white. Otherwise the background stays
 * transparent and the indicator uses mainTextColor, with the same colour for active and inactive
 * dots.
 */
@Composable
private fun TopPromotionCarousel(modifier: Modifier = Modifier, config: VstColorConfig, items: List<VzMenuItem>, dark: Boolean = true, eventHandler: (VstHomeEvent) -> Unit) {
    
    Column(
        modifier = modifier.drawBehind {
            if (dark) drawRect(VstColors.app_Black)
        },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // pageCount reads the same list that the page content indexes into, so items[it] below
        // stays in range. An empty list gives zero pages.
        val carouselState = rememberPagerState(pageCount = { items.count() })
        // Pages are keyed by subMenuId, which must be unique within items for the pager keys to
        // stay distinct.
        HorizontalPager(
            state = carouselState,
            key = {
                items[it].subMenuId
            }
            ) {
                val item = items[it]
                ImageFromUrl(
                    modifier = Modifier
                        .fillMaxSize()
                        .aspectRatio(remember { 1.7772512f })
                        .baseClickable {
                            eventHandler(VstHomeEvent.PromotionItemClicked(item))
                        },
                    imageUrl = remember { item.menuImage }
                )
        }
        ScrollablePagerIndicator(
            modifier = Modifier.padding(top = 10.dp, bottom = 10.dp),
            pagerState = carouselState,
            itemCount = items.count(),
            0,
            4,
            activeColor = if (dark) VstColors.app_White else config.mainTextColor,
            inActiveColor = if (dark) VstColors.app_White else config.mainTextColor
        )
    }
}



/**
 * Shows a full-width tappable sponsor image. A positive imageRatio fixes its height to width
 * divided by that ratio, for example 360dp / 4 = 90dp. When the ratio is null, zero or negative,
 * no aspect ratio is applied and the height is left to ImageFromUrl.
 */
@Composable
internal fun FeedSponsorBanner(menuItem: VzMenuItem, onClicked: () -> Unit) {
    ImageFromUrl(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if ((menuItem.imageRatio ?: 0f) > 0f) Modifier.aspectRatio(menuItem.imageRatio ?: 1f) else Modifier
            )
            .baseClickable(onClicked),
        imageUrl = menuItem.menuImage)
}

/**
 * Shows a full-width banner fixed at width/8.064516, about 44.6dp tall on a 360dp screen. A tap
 * reports the banner's item together with its placement, so the handler can tell banner slots
 * apart.
 */
@Composable
private fun SponsorBanner(banner: VstHomeRow.HomeSponsorBanner, eventHandler: (VstHomeEvent) -> Unit) {
    ImageFromUrl(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(remember { 8.064516f })
            .baseClickable {
                eventHandler(VstHomeEvent.OnBannerClicked(banner.item, banner.placement))
            },
        imageUrl = banner.item.menuImage)
}

/**
 * Draws a horizontally scrolling strip of game cells on black. Each cell is 17.4% of the screen
 * width, so a 360dp screen gives 62.64dp cells. initialItem only sets the first visible index when
 * the list state is first created, so later changes to it do not scroll the row.
 */
@Composable
internal fun RowScheduleAtGlance(games: List<GameDataModel>, initialItem: Int = 0, eventHandler: (VstHomeEvent) -> Unit) {

    val configuration = LocalConfiguration.current
    val cellWidth = configuration.screenWidthDp.dp*0.174f
    val scrollState = rememberLazyListState(initialItem)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .drawBehind {
                drawRect(VstColors.app_Black)
            }
            .padding(
                vertical = 7.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LazyRow(
            modifier = Modifier,
            state = scrollState
        ) {
            // Game ids are the lazy keys and must be unique within games.
            itemsIndexed(
                items = games,
                key = { _, g -> g.id }
            ) { index, game ->
                GameCell(width = cellWidth, hasDivider = games.getOrNull(index + 1) != null, model = game, eventHandler)
            }
        }

    }
}

/**
 * Shows the opponent logo above the result or time, and a tap sends OnGameClicked. The 2dp padding
 * sits outside the fixed width, so each cell takes width + 4dp in the row. With
 * matchHeightConstraintsFirst the ratio first tries to fit the incoming height. In the unbounded
 * LazyRow it falls back to the width, so a 62.64dp cell is about 66.3dp tall.
 */
@Composable
private fun GameCell(width: Dp, hasDivider: Boolean, model: GameDataModel, function: (VstHomeEvent) -> Unit) {
    Box(modifier = Modifier
        .padding(horizontal = 2.dp)
        .width(width)
        .aspectRatio(0.94520545f, matchHeightConstraintsFirst = true)
        .baseClickable { function(VstHomeEvent.OnGameClicked(model)) }
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The logo is square and takes 67% of the cell's height, leaving the rest for the 11sp
            // text and its 6dp top gap.
            ImageFromUrl(
                modifier = Modifier
                    .fillMaxHeight(0.67f)
                    .aspectRatio(1f),
                imageUrl = model.opponentLogo,
                contentScale = ContentScale.Fit,
            )
            Text(text = model.resultOrTime,
                style = TextStyle(
                    color = VstColors.app_White,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = fonts
                ),
                modifier = Modifier
                    .padding(top = 6.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

        }
        // The divider is a 1dp white line, half the cell's height, drawn against the cell's right
        // edge inside its width.
        if (hasDivider) {
            Box(modifier = Modifier
                .width(1.dp)
                .fillMaxHeight(0.5f)
                .drawBehind {
                    drawRect(VstColors.app_White)
                }
                .align(Alignment.CenterEnd)
            )
        }
    }
}

/**
 * Shows a loading row and sends LoadMoreStories when the row enters composition. LaunchedEffect
 * with a constant key runs once per entry into composition. The LazyColumn disposes rows that
 * scroll off screen, so scrolling this row back into view sends the event again.
 */
@Composable
private fun Pagination(config: VstColorConfig, eventHandler: (VstHomeEvent) -> Unit) {
    Box(
        modifier = Modifier,
    ) {
        LaunchedEffect(key1 = true) {
            launch {
                eventHandler(VstHomeEvent.LoadMoreStories)
            }
        }
        // In the LazyColumn the height is unbounded, so the ratio decides it: a 360dp-wide row is
        // about 84.5dp tall.
        ProgressIndicator(
            modifier = Modifier
                .fillMaxSize()
                .aspectRatio(4.2613635f),
            color = config.backgroundColor
        )
    }
}

/**
 * Shows a tappable call-to-action image. The optional gaps are 13dp above and 27dp below, plus
 * 12dp on each side. The padding comes before baseClickable, so those gaps are not part of the tap
 * area. A 360dp screen leaves 336dp of width, which makes the image 60dp tall at ratio 5.6.
 */
@Composable
private fun CtaMenuItem(item: VstHomeRow.CtaMenuItem, hasTopSpacing: Boolean = false, hasBottomSpacing: Boolean = false, eventHandler: (VstHomeEvent) -> Unit) {
    Column(
        modifier = Modifier
        .padding(
            top = if (hasTopSpacing) 13.dp else 0.dp,
            bottom = if (hasBottomSpacing) 27.dp else 0.dp
        )
        .padding(horizontal = 12.dp)
        .baseClickable { eventHandler(VstHomeEvent.CtaMenuClicked(item.item, item.appConfiguration)) },
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
    ) {
    ImageFromUrl(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(5.6f),
        imageUrl = item.item.menuImage
    )
}
}

/**
 * Shows a header with a title and a "view all" control, then a horizontal row of event cells.
 * Event ids are the lazy keys and must be unique within list.
 */
@Composable
private fun EventsCarousel(modifier: Modifier = Modifier, config: VstColorConfig, list: List<EventDataModel>, onEventClick: (EventDataModel, Int) -> Unit, onEventDetails: (EventDataModel) -> Unit, onEventAction: (EventDataModel) -> Unit, onViewAll: () -> Unit) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(text = stringResource(R.string.vst_upcoming_events),
                modifier = Modifier.padding(start = 35.dp),
                style = style.headLineTextStyle
            )
           Row(
               modifier = Modifier
                   .padding(end = 20.dp)
                   .baseClickable(onViewAll),
               horizontalArrangement = Arrangement.Start,
               verticalAlignment = Alignment.CenterVertically
           ) {
               Text(text = stringResource(R.string.vst_view_all), style = fontNormal.copy(color = config.mainTextColor, fontSize = 11.sp))
               // The forward icon is a drawable resource loaded through Coil's async painter and
               // tinted with clientPrimaryColor.
               Image(
                   painter = rememberAsyncImagePainter(model = R.drawable.vst_icon_forward_circle),
                   contentDescription = null,
                   modifier = Modifier
                       .padding(start = 5.dp)
                       .size(17.dp),
                   colorFilter = ColorFilter.tint(config.clientPrimaryColor)
               )
            }
        }

        val configuration = LocalConfiguration.current
        // Unlike RowScheduleAtGlance, this multiplies the Int screen width directly, so cellWidth
        // is a plain Float of dp units rather than a Dp. A 360dp screen gives 270.
        val cellWidth = configuration.screenWidthDp.times(0.75f)
        LazyRow(modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 10.dp)) {
            itemsIndexed(
                items = list,
                key = { _, e -> e.id }
            ) { index, event ->
                EventCell(width = cellWidth, index = index, model = event, config = config, onEventDetails = onEventDetails, onEventAction= onEventAction, function = onEventClick)
            }
        }
    }
}
