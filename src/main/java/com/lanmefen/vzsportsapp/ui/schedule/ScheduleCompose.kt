/*
 * Renders the team schedule screen with Jetpack Compose: a toolbar, a two-tab strip and a body
 * that shows either the full schedule list or the calendar list. Both lists are read from the
 * ScheduleViewModel's viewStateHolder. Every user action becomes a ScheduleEvent or VstBaseEvent
 * handed to the view model. The composables keep no schedule state of their own beyond remembered
 * callbacks, heights and cached modifiers. Both tab bodies go through the shared List composable,
 * which lays out ScheduleRow items in a LazyColumn and lets ScheduleRowItem pick a final, future,
 * next, live or month layout for each row.
 */
package com.lanmefen.vzsportsapp.ui.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

import com.google.common.collect.ImmutableList
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.ui.shared.SponsorBanner
import com.lanmefen.vzsportsapp.ui.shared.ToolbarSponsorTeamLogoWithBack
import com.lanmefen.vzsportsapp.ui.widgets.customTabs.CustomTabs
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.ui.shared.ActionButton
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.utils.compose.style
import com.lanmefen.vzsportsframework.R
import androidx.compose.ui.unit.Dp
import com.lanmefen.vzsportsapp.ui.shared.GameSponsorInfo
import com.lanmefen.vzsportsframework.R as VstR
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import com.lanmefen.vzsportsapp.ui.widgets.scheduleButton.VstScheduleButton
import com.lanmefen.vzsportsapp.utils.compose.fontNormal
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.platform.LocalConfiguration
import com.lanmefen.vzsportsapp.utils.compose.ModifierCacheHolder

// Team schedule screen: toolbar on top, then the tabs and either the list or the calendar body.
@Composable
internal fun TeamScheduleContent(viewModel: ScheduleViewModel) {

    // The handler lambdas are remembered with no key. Each is built once per composition of this
    // screen and stays the same instance across recompositions, so children receiving them do not
    // see a changed parameter. They capture the viewModel passed on first composition.
    val onBackClicked: () -> Unit = remember { { viewModel.handleBaseEvent(VstBaseEvent.BackClicked) } }
    val onRefresh: () -> Unit = remember { { viewModel.handleBaseEvent(VstBaseEvent.Refresh(true)) } }
    // Receives the tab index from CustomTabs. Index 0 is the List tab and 1 the Calendar tab,
    // matching the order of the tabs list built below.
    val onTabChanged: (Int) -> Unit = remember {
        { position -> viewModel.handleEvent(ScheduleEvent.OnTabChanged(position)) }
    }
    // Only wired to SponsorBanner, which is composed only when the view state holds a non-null
    // sponsorBanner.
    val onSponsorBannerClicked: (VzMenuItem) -> Unit = remember {
        { menuItem -> viewModel.handleEvent(ScheduleEvent.OnSponsorBannerClicked(menuItem)) }
    }

    // Short alias used throughout. The draw lambdas are keyed on it, so they are rebuilt only if
    // the holder instance changes. They read vm.colorConfig each time they draw rather than
    // capturing a colour once.
    val vm = viewModel.viewStateHolder
    val topBarBackgroundColor: DrawScope.() -> Unit =
        remember(vm) { { drawRect(vm.colorConfig.toolbarColor) } }

    // drawBehind comes before statusBarsPadding, so the toolbar colour fills the status-bar area
    // too. The padding then pushes the toolbar and content below the status bar.
    Column(
        modifier = Modifier
            .drawBehind(topBarBackgroundColor)
            .statusBarsPadding()
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            ToolbarSponsorTeamLogoWithBack(
                onBackClicked = onBackClicked,
                toolbarConfig = vm.toolbarConfigFlow.collectAsState().value
            )

            val backgroundColor: DrawScope.() -> Unit =
                remember(vm) { { drawRect(vm.colorConfig.backgroundColor) } }

            // Main content Column
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .drawBehind(backgroundColor),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {

                    CustomTabs(
                        modifier = Modifier.padding(bottom = 2.dp),
                        selectedTabIndex = vm.currentTab.index,
                        tabs = ImmutableList.of(ScheduleTab.List.tabName, ScheduleTab.Calendar.tabName),
                        onTabClicked = onTabChanged
                    )


                    BoxWithLoading(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        state = vm,
                        onRefresh = onRefresh,
                        content = {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                                content = {

                                    vm.sponsorBanner?.let { sponsorBanner ->
                                        SponsorBanner(
                                            item = sponsorBanner,
                                            onClick = onSponsorBannerClicked
                                        )
                                    }
                                    if (viewModel.viewStateHolder.currentTab == ScheduleTab.List) {
                                        // weight(1f) makes the list fill the height left after the
                                        // optional sponsor banner. Its scroll state is held in the
                                        // view state as fullScheduleListState, not created here,
                                        // so it outlives switching to the calendar tab and back.
                                        FullSchedule(
                                            modifier = Modifier
                                                .weight(1f)
                                                .fillMaxWidth(),
                                            colorConfig = vm.colorConfig,
                                            viewModel = viewModel,
                                            listState = vm.fullScheduleListState
                                        )
                                    } else {
                                        // CalendarView takes no modifier, so inside this Column it
                                        // is laid out with the default Modifier and no weight. It
                                        // uses its own calendarListState.
                                        CalendarView(
                                            model = viewModel,
                                            state = vm.calendarListState
                                        )
                                    }


                                }
                            )

                        })

                })
        })


}

// Final-game card: date, final label, both teams with their scores and the stats button.
@Composable
private fun FinalGame(model: GameDataModel, backgroundColor: Color, config: VstColorConfig, onStatsClick: (GameDataModel) -> Unit) {
    // The height is remembered keyed on the playoff label, so it is worked out again when the card
    // gets a label or loses it. A label adds 20.dp, giving 143.dp instead of 123.dp.
    val gameInfoHeight = remember(model.extraPlayoffLabel) { if (model.extraPlayoffLabel.isNotBlank()) 123.dp + 20.dp else 123.dp }

    // The outer Column paints the home or away colour and then pads 1.dp at the bottom. The inner
    // Column covers the rest with the row colour, so only a 1.dp strip of the home/away colour
    // shows along the card's bottom edge.
    Column(
        modifier = Modifier
            .drawBehind { drawRect(color = if (model.isHomeGame) style.homeColor else style.awayColor) }
            .padding(bottom = 1.dp)
            .height(gameInfoHeight)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
    )
    {
        // weight(1f) lets this Column take the card's full height minus the 1.dp strip.
        // SpaceBetween keeps the optional playoff label at the top and the score area below it.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .background(backgroundColor)
                .padding(start = 15.dp, end = 7.dp)
                .padding(top = 12.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.SpaceBetween, horizontalAlignment = Alignment.Start
        ) {
            // Shown only for a non-blank label, the same test that adds 20.dp to gameInfoHeight.
            if (model.extraPlayoffLabel.isNotBlank()) {
                Text(
                    text = model.extraPlayoffLabel.uppercase(),
                    modifier = Modifier.padding(bottom = 12.dp),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = style.headLineTextStyle.copy(color = config.mainTextColor, fontSize = 13.sp)
                )
            }

            // The left Column takes 70% of the width through fillMaxWidth(0.7f), measured first.
            // The Box after it gets the remaining 30% through weight(1f).
            Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top)
            {
                Column(
                    modifier = Modifier.fillMaxWidth(0.7f).fillMaxHeight(),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start
                )
                {
                    // All three rows use the same 0.75/0.2 weights, so the date, the team lines,
                    // FINAL and the scores line up in two columns. The weights add to 0.95, so the
                    // left cell gets 0.75 / 0.95 ≈ 79% of the row and the right cell about 21%.
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                        Text(modifier = Modifier.weight(0.75f), text = model.scheduleDateTime, style = style.dateTimeTextStyle)
                        Box(modifier = Modifier.weight(0.2f), contentAlignment = Alignment.Center) {
                            Text(style = style.finalTextTextStyle, text = "FINAL")
                        }
                    }
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                        TeamInfo(Modifier
                            .weight(0.75f)
                            .height(35.dp), model.team1Logo, model.team1Name)
                        Box(modifier = Modifier.weight(0.2f), contentAlignment = Alignment.Center) {
                            // A null score is shown as an empty string, so the score cell keeps
                            // its 0.2 weight and the row stays aligned.
                            Text(style = style.resultTextTextStyle, text = model.team1Score?.toString() ?: "")
                        }
                    }
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                        TeamInfo(Modifier
                            .weight(0.75f)
                            .height(35.dp), model.team2Logo, model.team2Name)
                        Box(modifier = Modifier.weight(0.2f), contentAlignment = Alignment.Center) {
                            Text(style = style.resultTextTextStyle, text = model.team2Score?.toString() ?: "")
                        }
                    }
                }
                // The top of this Box may hold the in-season tournament logo. The bottom always
                // reserves an 80.dp slot for the stats button, which stays empty when
                // showStatsButton is false.
                Box(modifier = Modifier.weight(1f).fillMaxHeight(), contentAlignment = Alignment.TopStart) {
                    if(model.isNbaInSeasonTournament) {
                        // Width-to-height ratio of the tournament logo
                        val aspectRatio = remember { 3.1304348f }
                        // The drawable is picked by theme. absoluteOffset then lifts the logo
                        // 4.dp, regardless of layout direction.
                        ImageFromUrl(
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .width(72.dp)
                                .aspectRatio(aspectRatio)
                                .absoluteOffset(y = (-4).dp),
                            imageUrl = if(config.useLightTheme) R.drawable.vst_logo_nba_in_season_light else R.drawable.vst_logo_nba_in_season_dark
                        )
                    }
                    Box(modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(80.dp), contentAlignment = Alignment.Center) {
                        // Outlined style: the fill is the row colour and the border and text use
                        // the client primary colour. The label comes from the game's
                        // matchStatsButtonTextRes.
                        if (model.showStatsButton)
                            ActionButton(
                                modifier = Modifier.fillMaxWidth(),
                                text = stringResource(model.matchStatsButtonTextRes),
                                backgroundColor = backgroundColor,
                                borderColor = config.clientPrimaryColor,
                                textColor = config.clientPrimaryColor,
                                onClick = { onStatsClick(model) }
                            )
                    }
                }
            }
        }
    }
}

// Card for an upcoming game: date, teams, broadcast, sponsor and the
// ticket, tune-in and parking actions.
@Composable
private fun FutureGame(
    config: VstColorConfig,
    game: GameDataModel,
    sponsor: VzMenuItem?,
    backgroundColor: Color,
    onBuyTickets: (GameDataModel) -> Unit,
    onBuyParking: (GameDataModel) -> Unit,
    onTuneIn: (GameDataModel) -> Unit,
) {
    val globalStyle = style
    val sponsorUrl = sponsor?.value
    // remember is keyed on the broadcast, sponsor and playoff label, so the height is worked out
    // again whenever any of them changes.
    val height: Dp = remember(game.broadcast, sponsorUrl, game.extraPlayoffLabel) {
        // Worked cases: broadcast only and no label gives 152.dp. No broadcast and no sponsor
        // gives 125.dp. No broadcast or sponsor but a playoff label gives 145.dp. Broadcast,
        // sponsor and label gives 172.dp.
        var height = 152.dp
        // Without broadcast and sponsor the bottom row is not shown
        if (game.broadcast.isBlank() && sponsorUrl.isNullOrBlank()) {
            height = 125.dp
        }
        if (game.extraPlayoffLabel.isNotBlank())  height += 20.dp
        height
    }
    val paddingLeft = 7.dp
    // The padding comes after drawBehind, so the background fills the whole card. The content is
    // inset 15.dp at the start, 7.dp at the end and 10.dp at the bottom.
    Column(modifier = Modifier
        .height(height)
        .fillMaxWidth()
        .drawBehind {
            drawRect(color = backgroundColor)
        }
        .padding(start = 15.dp, end = paddingLeft, bottom = 10.dp)
    ) {
        if (game.extraPlayoffLabel.isNotBlank()) {
            Text(
                modifier = Modifier.padding(top = 13.dp),
                text = game.extraPlayoffLabel.uppercase(),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = globalStyle.headLineTextStyle.copy(
                    color = config.mainTextColor,
                    fontSize = 13.sp
                )
            )
        }
        // This uses the same condition as the 125.dp case and the inverse of the bottom-row check
        // below. With no bottom row, the game row takes all the height it is offered. Otherwise it
        // takes 80%, and the bottom row shares the rest through weight(1f).
        val rowFill = run {
            var rowFill = 0.8f
            if (game.broadcast.isBlank() && sponsorUrl.isNullOrBlank()) {
                rowFill = 1f
            }
            rowFill
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(rowFill),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {
            // The date and both teams take 70% of the width, and the Box beside it gets the other
            // 30%. SpaceBetween keeps the date at the top and the team pair at the bottom.
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // Two padding calls add 5.dp below and 10.dp above the date, and both count toward
                // the space this text takes in the column.
                Text(
                    text = game.scheduleDateTime,
                    modifier = Modifier
                        .padding(bottom = 5.dp)
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    style = globalStyle.dateTimeTextStyle
                )
                // Each team line is a fixed 40.dp, so the pair needs 80.dp below the date.
                Column {
                    TeamInfo(
                        modifier = Modifier
                            .height(40.dp)
                            .fillMaxWidth(),
                        imageUrl = game.team1Logo,
                        teamName = game.team1Name
                    )
                    TeamInfo(
                        modifier = Modifier
                            .height(40.dp)
                            .fillMaxWidth(),
                        imageUrl = game.team2Logo,
                        teamName = game.team2Name
                    )
                }
            }
            // The top padding moves this Box's content 8.dp lower than the team column and takes
            // 8.dp off its usable height.
            Box(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .weight(1f)
                    .fillMaxHeight(),
                Alignment.TopStart
            ) {
                // The logo is 72.dp wide at a 72:23 ratio, so about 23.dp tall, and is shifted up
                // 4.dp. It sits at the top of the Box, above the button column.
                if (game.isNbaInSeasonTournament) {
                    ImageFromUrl(
                        Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 5.dp)
                            .width(72.dp)
                            .aspectRatio(
                                ratio = remember { 72f / 23f }
                            )
                            .absoluteOffset(y = (-4).dp),
                        if (config.useLightTheme)
                            VstR.drawable.vst_logo_nba_in_season_light
                        else
                            VstR.drawable.vst_logo_nba_in_season_dark
                    )
                }
                // The buttons share a fixed 80.dp column pinned to the bottom of the Box.
                // SpaceAround spreads however many are shown, from none to three, evenly over that
                // height.
                val ticketButtonHeight = 80.dp
                Column(modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .height(ticketButtonHeight)
                    .fillMaxWidth(),
                    verticalArrangement = Arrangement.SpaceAround,
                    horizontalAlignment = Alignment.CenterHorizontally) {

                    // Tickets and tune-in are filled buttons, with the primary colour behind and
                    // the row colour as text. Parking further down swaps these and is outlined.
                    if (game.showBuyTicketsButton) {
                        ActionButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(id = VstR.string.vst_buy_tickets),
                            textColor = backgroundColor,
                            backgroundColor = config.clientPrimaryColor,
                            borderColor = config.clientPrimaryColor,
                            onClick = {onBuyTickets(game)}
                        )
                    }
                    // Its 6.dp vertical padding keeps a gap to the ticket and parking buttons even
                    // when SpaceAround has no spare height left.
                    if (game.showTuneInButton) {
                        ActionButton(
                            modifier = Modifier
                                .padding(vertical = 6.dp)
                                .fillMaxWidth(),
                            text = stringResource(id = VstR.string.vst_tune_in),
                            textColor = backgroundColor,
                            backgroundColor = config.clientPrimaryColor,
                            borderColor = config.clientPrimaryColor,
                            onClick = {onTuneIn(game)}
                        )
                    }
                    if (game.showBuyParkingButton) {
                        ActionButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(id = VstR.string.vst_buy_parking),
                            textColor = config.clientPrimaryColor,
                            backgroundColor = backgroundColor,
                            borderColor = config.clientPrimaryColor,
                            onClick = {onBuyParking(game)}
                        )
                    }
                }
            }
        }
        // This is exactly the opposite of the 125.dp and rowFill = 1f condition, so the row is
        // drawn only when the card height and the game row left room for it. weight(1f) gives it
        // whatever height remains.
        if (game.broadcast.isNotBlank() || !sponsorUrl.isNullOrBlank()) {
            val topPadding = 10.dp
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = topPadding)
                    .weight(1f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // The broadcast text takes 70% of the row and the sponsor gets the rest through
                // weight(1f), matching the 70/30 split of the game row above. A blank broadcast
                // still reserves its 70%, so the sponsor stays on the right.
                val fraction = 0.7f
                Text(
                    text = game.broadcast,
                    modifier = Modifier.fillMaxWidth(fraction),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = globalStyle.broadcastTextStyle
                )
                // The sponsor can be null when only a broadcast is present, and it is passed on
                // unchanged.
                GameSponsorInfo(
                    modifier = Modifier
                        .weight(1f),
                    colorConfig = config,
                    item = sponsor
                )
            }
        }
    }
}

/**
 * Draws the highlighted next-game card. Both team logos flank a centre column holding the NEXT
 * GAME heading, the date, an optional playoff status and the sponsor. Below come a centred row of
 * the given schedule buttons and, when there is a broadcast or the game is in the in-season
 * tournament, a broadcast line. Unlike the other cards, its height is not fixed and it wraps its
 * content.
 */
@Composable
private fun NextGame(
    config: VstColorConfig,
    model: GameDataModel,
    item: VzMenuItem?,
    backgroundColor: Color,
    buttons: List<VstScheduleButton>,
) {
    // The two padding calls stack: 20.dp top and 10.dp bottom first, then 25.dp on both sides, all
    // inside the painted background.
    Column(
        modifier = Modifier
            .drawBehind {
                drawRect(color = backgroundColor)
            }
            .padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 10.dp)
            .padding(horizontal = 25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //Main Content Container
        Row(
            modifier = Modifier
                .padding(bottom = 5.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The weights .18, .90 and .18 add to 1.26, so each logo gets about 14% of the row
            // width and the centre column about 71%. aspectRatio(1f) makes each logo a square as
            // tall as it is wide.
            ImageFromUrl( //Team 1 Image
                modifier = Modifier
                    .padding(top = 5.dp)
                    .weight(.18f)
                    .aspectRatio(1f),
                imageUrl = model.team1Logo,
                contentScale = ContentScale.Fit,
            )

            Column( //Middle content - Labels
                modifier = Modifier
                    .weight(.90f)
                    .padding(horizontal = 4.dp)
                    .padding(bottom = 2.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text( //'NEXT GAME' text at top
                    modifier = Modifier
                        .padding(bottom = 7.dp),
                    text = stringResource(id = R.string.vst_schedule_next_game),
                    style = style.headLineTextStyle.copy(color = config.mainTextColor)
                )

                Text( //1. Date and Time info
                    modifier = Modifier.padding(bottom = 12.dp),
                    text = model.scheduleDateTime,
                    style = style.dateTimeTextStyle.copy(fontSize = 12.sp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                // The status is shown only when non-blank, centred in up to two lines at a smaller
                // 8.5.sp size.
                if (model.extraPlayoffStatus.isNotBlank()) { //Nfl Playoff Status
                    Text(
                        modifier = Modifier.padding(bottom = 12.dp),
                        text = model.extraPlayoffStatus,
                        style = fontNormal.copy(fontSize = 8.5.sp, color = config.mainTextColor),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                }

                // The sponsor item may be null and is handed to GameSponsorInfo as is.
                GameSponsorInfo(colorConfig = config, item = item) //Sponsor Label
            }

            ImageFromUrl( //Team 2 Image
                modifier = Modifier
                    .padding(top = 5.dp)
                    .weight(.18f)
                    .aspectRatio(1f),
                imageUrl = model.team2Logo,
                contentScale = ContentScale.Fit,
            )
        }

        //Action buttons
        Row(
            modifier = Modifier
                .padding(bottom = 15.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each entry gets one button, in list order, taking 115.dp including 10.dp of padding
            // on each side. Neighbours therefore sit 20.dp apart and each button is 95.dp wide. An
            // empty list leaves an empty row that keeps its 15.dp bottom padding.
            for (button in buttons) {
                // The click lambda is remembered per button and model, so it stays the same
                // instance across recompositions. When button.action is null, a click does
                // nothing.
                ActionButton(
                    Modifier
                        .width(115.dp)
                        .padding(horizontal = 10.dp),
                    stringResource(button.scheduleButtonType.textRes),
                    button.type,
                    config.clientPrimaryColor,
                    backgroundColor,
                    remember(button, model) {
                        { button.action?.invoke(model) }
                    }
                )
            }
        }

        // The box is shown for a tournament game even with a blank broadcast, so the logo can
        // appear on its own.
        if (model.isNbaInSeasonTournament || model.broadcast.isNotBlank()) { //Broadcast info
            Box(
                Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // When the logo is present, 45.dp of padding on both sides keeps the text centred
                // on the card while leaving room for the logo at the end.
                Text(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = if (model.isNbaInSeasonTournament) 45.dp else 0.dp) //makes sure text always stays centered
                        .fillMaxWidth(),
                    text = model.broadcast,
                    textAlign = TextAlign.Center,
                    style = style.broadcastTextStyle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )

                if (model.isNbaInSeasonTournament) {
                    // The logo is aligned to CenterEnd, then moved 25.dp right and 8.dp down by
                    // absoluteOffset, which ignores layout direction. 25.dp equals the card's
                    // horizontal padding, so the logo reaches into that margin. At 33.dp high and
                    // this ratio, it is about 72.dp wide.
                    ImageFromUrl(
                        modifier = Modifier
                            .absoluteOffset { //allows repositioning the view manually instead of defaulting to start points
                                IntOffset(25.dp.roundToPx(), 8.dp.roundToPx())
                            }
                            .align(Alignment.CenterEnd)
                            .height(33.dp)
                            .aspectRatio(remember { 2.1818182f }), //width to height ratio of the logo
                        imageUrl = if (config.useLightTheme) R.drawable.vst_logo_nba_in_season_light else R.drawable.vst_logo_nba_in_season_dark,
                    )
                }
            }
        }
    }
}

/**
 * Draws one team line: a 35.dp logo stretched to fill its square with FillBounds, then the team
 * name 6.dp after it on one line, cut with an ellipsis. The caller's modifier sets the line's
 * size, and imageUrl goes to ImageFromUrl unchanged.
 */
@Composable
private fun TeamInfo(
    modifier: Modifier,
    imageUrl: Any?,
    teamName: String,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ImageFromUrl(
            modifier = Modifier.size(35.dp),
            imageUrl = imageUrl,
            contentScale = ContentScale.FillBounds,
        )
        Text(
            text = teamName,
            modifier = Modifier.padding(start = 6.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = style.teamNameTextStyle,
        )
    }
}

/**
 * Feeds the full schedule rows from the view state into List and maps each card action to its
 * ScheduleEvent. showMatchActions keeps its default of false, so rows alternate colours. Day taps
 * are ignored because onDayChanged does nothing.
 */
@Composable
fun FullSchedule(
    modifier: Modifier,
    colorConfig: VstColorConfig,
    viewModel: ScheduleViewModel,
    listState: LazyListState,
) {
    List(
        modifier = modifier,
        colorConfig = colorConfig,
        listState = listState,
        items = viewModel.viewStateHolder.fullScheduleRows,
        onMatchStatsClicked = { viewModel.handleEvent(ScheduleEvent.OnMatchStatsClicked(it)) },
        onBuyTicketsClicked = { viewModel.handleEvent(ScheduleEvent.OnBuyTicketsClicked(it)) },
        onBuyParkingClicked = { viewModel.handleEvent(ScheduleEvent.OnBuyParkingClicked(it)) },
        onPreviewClicked = { viewModel.handleEvent(ScheduleEvent.OnPreviewClicked(it)) },
        onTuneInClicked = { viewModel.handleEvent(ScheduleEvent.OnTuneInClicked(it)) },
        onDayChanged = {},
    )
}

/**
 * The calendar tab uses the same list with calendarRows and turns day taps into OnDayClicked. Its
 * ticket and parking events carry a second argument of true, which the full list leaves out.
 * showMatchActions = true keeps every row on the primary colour.
 */
@Composable
private fun CalendarView(model: ScheduleViewModel, state: LazyListState) {
    List(
        colorConfig = model.viewStateHolder.colorConfig,
        listState = state,
        items = model.viewStateHolder.calendarRows,
        onMatchStatsClicked = { model.handleEvent(ScheduleEvent.OnMatchStatsClicked(it)) },
        onBuyTicketsClicked = { model.handleEvent(ScheduleEvent.OnBuyTicketsClicked(it, true)) },
        onBuyParkingClicked = { model.handleEvent(ScheduleEvent.OnBuyParkingClicked(it, true)) },
        onPreviewClicked = { model.handleEvent(ScheduleEvent.OnPreviewClicked(it)) },
        onTuneInClicked = { model.handleEvent(ScheduleEvent.OnTuneInClicked(it)) },
        onDayChanged = { model.handleEvent(ScheduleEvent.OnDayClicked(it)) },
        showMatchActions = true,
    )
}

/**
 * Shared LazyColumn behind both tabs. The row content lambda is remembered on every value it
 * captures, so the LazyColumn gets a new content block only when one of them changes. Rows are
 * keyed by ScheduleRow.id, so ids must be unique within items, since LazyColumn rejects duplicate
 * keys.
 */
@Composable
fun List(
    modifier: Modifier = Modifier,
    colorConfig: VstColorConfig,
    listState: LazyListState,
    items: List<ScheduleRow>,
    onMatchStatsClicked: (GameDataModel) -> Unit,
    onBuyTicketsClicked: (GameDataModel) -> Unit,
    onBuyParkingClicked: (GameDataModel) -> Unit,
    onPreviewClicked: (GameDataModel) -> Unit,
    onTuneInClicked: (GameDataModel) -> Unit,
    onDayChanged: (Long) -> Unit,
    showMatchActions: Boolean = false,
) {
    // One cache per List instance, so the full and calendar lists keep separate cached modifiers.
    // The cache lives as long as this List stays in composition.
    val modifierHolder = remember { ModifierCacheHolder() }
    val currentConfig = LocalConfiguration.current
    // Read from the current configuration, so the cell width is worked out again when the screen
    // width changes, for example on rotation.
    val screenWidth = currentConfig.screenWidthDp.dp
    // Width of one day cell: seven cells share the screen width minus a small margin
    val viewWidth = (screenWidth - 4.dp) / 7
    // The bottom inset equals the navigation bar and is applied as content padding. The last row
    // can then scroll clear of the bar while the list still draws beneath it.
    val contentPadding = WindowInsets.navigationBars.asPaddingValues()
    // viewWidth is one of the keys, so a width change rebuilds the content too. For example, a
    // 360.dp screen gives (360 - 4) / 7 ≈ 50.9.dp per cell.
    val listContent: LazyListScope.() -> Unit = remember(
        items,
        showMatchActions,
        colorConfig,
        onMatchStatsClicked,
        onBuyTicketsClicked,
        onBuyParkingClicked,
        onPreviewClicked,
        onTuneInClicked,
        modifierHolder,
        onDayChanged,
        viewWidth
    ) {
        {
            // The id key lets LazyColumn keep each row's state and scroll position attached to the
            // same row when items are added, removed or reordered.
            itemsIndexed(
                items = items,
                key = { _, item ->
                    item.id
                }
            ) { index, item ->
                ScheduleRowItem(
                    index = index,
                    item = item,
                    hasDateFilter = showMatchActions,
                    config = colorConfig,
                    onMatchStatsClicked = onMatchStatsClicked,
                    onBuyTicketsClicked = onBuyTicketsClicked,
                    onBuyParkingClicked = onBuyParkingClicked,
                    onPreviewClicked = onPreviewClicked,
                    onTuneInClicked = onTuneInClicked,
                    modifierHolder =  modifierHolder,
                    onDayChanged = onDayChanged,
                    viewWidth = viewWidth
                )
            }
        }
    }
    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = contentPadding,
        content = listContent
    )
}

/**
 * One row of a schedule list. Game rows alternate the primary and secondary colours by [index]
 * unless [hasDateFilter] (the calendar list) keeps them all on the primary colour; month rows draw
 * the month grid with cells [viewWidth] tall.
 */
@Composable
fun ScheduleRowItem(
    index: Int,
    item: ScheduleRow,
    hasDateFilter: Boolean,
    config: VstColorConfig,
    onMatchStatsClicked: (GameDataModel) -> Unit,
    onBuyTicketsClicked: (GameDataModel) -> Unit,
    onBuyParkingClicked: (GameDataModel) -> Unit,
    onPreviewClicked: (GameDataModel) -> Unit,
    onTuneInClicked: (GameDataModel) -> Unit,
    modifierHolder: ModifierCacheHolder,
    onDayChanged: (Long) -> Unit,
    viewWidth: Dp,
) {
    // Calendar rows (hasDateFilter true) always use primaryColor. Otherwise indexes 0, 2, 4 get
    // primaryColor and 1, 3, 5 get secondaryColor. Month rows also count toward the index, so a
    // month row between games shifts the pattern.
    val rowColor = if (hasDateFilter || index % 2 == 0) config.primaryColor else config.secondaryColor
    // Each row kind gets its own card. The next-game card takes its buttons from the row instead
    // of these callbacks. The live row receives item.data together with its game. Month rows do
    // not use rowColor.
    when (item) {
        is ScheduleRow.FinalGame -> FinalGame(item.game, rowColor, config, onMatchStatsClicked)
        is ScheduleRow.FutureGame -> FutureGame(config, item.game, item.sponsor, rowColor, onBuyTicketsClicked, onBuyParkingClicked, onTuneInClicked)
        is ScheduleRow.NextGame -> NextGame(config, item.game, item.sponsor, rowColor, item.buttons)
        is ScheduleRow.LiveGame -> LiveGameCell(item.data, item.data.game, config, rowColor, onBuyTicketsClicked, onBuyParkingClicked, onMatchStatsClicked, onPreviewClicked, onTuneInClicked)
        is ScheduleRow.Month -> {
            // Cached under a fixed key, so every month row in this list reuses the one Modifier
            // built on first request, including the config.backgroundColor it captured then.
            val modifier = modifierHolder.getOrCreate("team_month_view") {
                Modifier.padding(horizontal = 2.dp).fillMaxWidth().drawBehind {
                    drawRect(config.backgroundColor)
                }
            }
            // The per-day width computed in List and the shared modifier cache are passed on to
            // the month view along with the day-change callback.
            SportScheduleMonthView(modifierHolder, modifier, item.monthConfig, onDayChanged, viewWidth)
        }
    }
}
