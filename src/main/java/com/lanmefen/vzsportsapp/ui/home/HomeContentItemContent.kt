/*
 * Renders one row of the home feed inside a lazy list: this object is the per-item content
 * function, which reads items[index] and chooses a composable by the row's VstHomeRow type,
 * passing that row's fields and the current colors. Events leave by two paths. Some rows get the
 * view model's onEvent reference directly. Others get lambdas that wrap the child's event in a
 * VstHomeEvent subtype, such as OnStoryEvent or OnShare, and hand it to handleEventLambda. Every
 * branch opens and closes its own replace group, so when a row at an index changes type, the
 * remembered callbacks of the old branch are dropped.
 */
package com.lanmefen.vzsportsapp.ui.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.models.dataModels.event.EventDataModel
import com.lanmefen.vzsportsapp.ui.home.story.StoryCell
import com.lanmefen.vzsportsapp.ui.schedule.LiveGameCell__6dBP3U
import com.lanmefen.vzsportsapp.ui.shared.AdvertView
import com.lanmefen.vzsportsapp.ui.shared.CarouselMenuItem

import kotlin.NoWhenBranchMatchedException
import kotlin.reflect.KFunction
import kotlin.jvm.functions.Function4

/**
 * Implements the four-argument content function of a lazy list item: the item scope, the item
 * index, the composer and the changed bitmask. All data comes from the constructor, so the lazy
 * list's item count must match items.size.
 */
class HomeContentItemContent(
    private val items: List<VstHomeRow>,
    private val viewModel: VstHomeViewModel,
    private val stateHolder: VstHomeViewStateHolder,
    private val colorsDelegate: State<VstColorConfig>,
    private val handleEventLambda: (VstHomeEvent) -> Unit
) :
    Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * Decides from the changed bits whether this item may be skipped, then emits the composable
     * for items[index].
     */
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        var dirty = changed
        // When the caller has not already reported on the scope, asks the composer and records 4
        // if it changed or 2 if not. For example, changed = 0 with an unchanged scope gives dirty
        // = 2.
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        // Does the same for the index, using 32 for changed and 16 for unchanged. Continuing the
        // example, an unchanged index makes dirty 2 | 16 = 18.
        if ((changed and 48) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // The body runs unless dirty masked with 147 equals exactly 146 and the composer allows
        // skipping. With dirty = 18, 18 and 147 is 18, not 146, so the body still runs. Skipping
        // also needs the 128 bit to arrive in changed from the caller.
        if ((dirty and 147) != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)"
                )
            }
            // Throws IndexOutOfBoundsException for any index outside 0 until items.size, so items
            // must be the same list the lazy list counts.
            val row: VstHomeRow = items[index]
            // Outer group wrapping whichever branch runs. It is closed after the if chain, at the
            // endReplaceGroup that follows it.
            composer.startReplaceGroup(-685920967)
            if (row is VstHomeRow.TopPromotionCarousel) {
                composer.startReplaceGroup(-686077363)
                val carousel = row as VstHomeRow.TopPromotionCarousel
                val carouselItems = carousel.items
                val colors = colorsDelegate.value
                val useSolidBackground = carousel.useSolidBackground
                // Uses the same group key as the matching inner groups in other branches. This is
                // allowed because each of these groups sits inside its branch's own outer group.
                composer.startReplaceGroup(5004770)
                // changedInstance compares the view model by identity with the one stored last
                // time. The bound reference is rebuilt only when a different instance arrives.
                // Otherwise the stored reference is returned again, so children see the same
                // callback object.
                val changedInstance = composer.changedInstance(viewModel)
                var value = composer.rememberedValue()
                if (changedInstance || value == Composer.Empty) {
                    value = viewModel::onEvent
                    composer.updateRememberedValue(value)
                }
                // The bound reference is stored as KFunction and cast to (VstHomeEvent) -> Unit at
                // the call. One object has both types, so the casts only relabel it.
                val onEvent = value as KFunction<*>
                composer.endReplaceGroup()
                TopPromotionCarousel(
                    null,
                    colors,
                    carouselItems,
                    useSolidBackground,
                    onEvent as (VstHomeEvent) -> Unit,
                    composer,
                    0,
                    1
                )
                composer.endReplaceGroup()
            } else if (row is VstHomeRow.HomeSponsorBanner) {
                // Sponsor banner gets the whole row and the view model's onEvent, with no colors.
                composer.startReplaceGroup(947711427)
                val banner = row as VstHomeRow.HomeSponsorBanner
                composer.startReplaceGroup(5004770)
                val changedInstance = composer.changedInstance(viewModel)
                var value = composer.rememberedValue()
                if (changedInstance || value == Composer.Empty) {
                    value = viewModel::onEvent
                    composer.updateRememberedValue(value)
                }
                val onEvent = value as KFunction<*>
                composer.endReplaceGroup()
                SponsorBanner(
                    banner,
                    onEvent as (VstHomeEvent) -> Unit,
                    composer,
                    0
                )
                composer.endReplaceGroup()
            } else if (row is VstHomeRow.ScheduleGlance) {
                composer.startReplaceGroup(947718510)
                val glance = row as VstHomeRow.ScheduleGlance
                val games = glance.games
                // The row carries both the games and a start index, and both go unchanged to
                // RowScheduleAtGlance.
                val startIndex = glance.startIndex
                composer.startReplaceGroup(5004770)
                val changedInstance = composer.changedInstance(viewModel)
                var value = composer.rememberedValue()
                if (changedInstance || value == Composer.Empty) {
                    value = viewModel::onEvent
                    composer.updateRememberedValue(value)
                }
                val onEvent = value as KFunction<*>
                composer.endReplaceGroup()
                RowScheduleAtGlance(
                    games,
                    startIndex,
                    onEvent as (VstHomeEvent) -> Unit,
                    composer,
                    0,
                    0
                )
                composer.endReplaceGroup()
            } else if (row is VstHomeRow.StoryBig) {
                composer.startReplaceGroup(947728657)
                val cell = StoryCell
                val colors = colorsDelegate.value
                val story = (row as VstHomeRow.StoryBig).story
                composer.startReplaceGroup(1849434622)
                var storyValue = composer.rememberedValue()
                // Remembered with no key, so the lambda created on this slot's first composition
                // is reused for as long as the slot lives. It keeps calling the handleEventLambda
                // captured then. Each child event e arrives as OnStoryEvent(e).
                if (storyValue == Composer.Empty) {
                    storyValue =
                        { storyEvent: VstHomeEvent -> handleEventLambda(VstHomeEvent.OnStoryEvent(storyEvent)) }
                    composer.updateRememberedValue(storyValue)
                }
                val onEvent = storyValue as (VstHomeEvent) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(1849434622)
                var loginValue = composer.rememberedValue()
                // Ignores the event the cell passes and always sends VstHomeEvent.OnLogin, so the
                // cell's argument only acts as a trigger.
                if (loginValue == Composer.Empty) {
                    loginValue =
                        { loginEvent: VstHomeEvent -> handleEventLambda(VstHomeEvent.OnLogin) }
                    composer.updateRememberedValue(loginValue)
                }
                val onLoginClick = loginValue as (VstHomeEvent) -> Unit
                composer.endReplaceGroup()
                // StoryCell is used as an object exposing Large and Small. Large gets a null first
                // argument, the current colors, the story and both handlers built above.
                cell.Large(
                    null,
                    colors,
                    story,
                    onEvent,
                    onLoginClick,
                    composer,
                    224256,
                    1
                )
                composer.endReplaceGroup()
            } else if (row is VstHomeRow.StorySmall) {
                composer.startReplaceGroup(947757373)
                val cell = StoryCell
                val colors = colorsDelegate.value
                val small = row as VstHomeRow.StorySmall
                val story = small.story
                // Small takes no login handler, only the story handler, plus the row's own
                // showSeparator flag.
                val showSeparator = small.showSeparator
                composer.startReplaceGroup(1849434622)
                var storyValue = composer.rememberedValue()
                if (storyValue == Composer.Empty) {
                    storyValue =
                        { storyEvent: VstHomeEvent -> handleEventLambda(VstHomeEvent.OnStoryEvent(storyEvent)) }
                    composer.updateRememberedValue(storyValue)
                }
                val onEvent = storyValue as (VstHomeEvent) -> Unit
                composer.endReplaceGroup()
                cell.Small(
                    colors,
                    story,
                    showSeparator,
                    onEvent,
                    composer,
                    27648
                )
                composer.endReplaceGroup()
            } else if (row == VstHomeRow.Pagination) {
                composer.startReplaceGroup(947771915)
                val colors = colorsDelegate.value
                composer.startReplaceGroup(5004770)
                val changedInstance = composer.changedInstance(viewModel)
                var value = composer.rememberedValue()
                if (changedInstance || value == Composer.Empty) {
                    value = viewModel::onEvent
                    composer.updateRememberedValue(value)
                }
                val onEvent = value as KFunction<*>
                composer.endReplaceGroup()
                Pagination(
                    colors,
                    onEvent as (VstHomeEvent) -> Unit,
                    composer,
                    0
                )
                composer.endReplaceGroup()
            } else if (row is VstHomeRow.MenuCarousel) {
                composer.startReplaceGroup(947779547)
                // Menu carousel events go through handleEventLambda wrapped as
                // OnMenuCarouselEvent. The two null arguments of CarouselMenuItem are left unset.
                val menuItems = (row as VstHomeRow.MenuCarousel).items
                composer.startReplaceGroup(1849434622)
                var carouselValue = composer.rememberedValue()
                if (carouselValue == Composer.Empty) {
                    carouselValue =
                        { carouselEvent: VstHomeEvent -> handleEventLambda(VstHomeEvent.OnMenuCarouselEvent(carouselEvent)) }
                    composer.updateRememberedValue(carouselValue)
                }
                val onEvent = carouselValue as (VstHomeEvent) -> Unit
                composer.endReplaceGroup()
                CarouselMenuItem(
                    null,
                    menuItems,
                    null,
                    onEvent,
                    composer,
                    3072,
                    5
                )
                composer.endReplaceGroup()
            } else if (row is VstHomeRow.AdView) {
                composer.startReplaceGroup(947799809)
                // Only the row's adId is passed. No callback is given, so this row sends no
                // events.
                AdvertView(
                    null,
                    (row as VstHomeRow.AdView).adId,
                    composer,
                    0,
                    1
                )
                composer.endReplaceGroup()
            } else if (row is VstHomeRow.CtaMenuItem) {
                composer.startReplaceGroup(-682884239)
                val item = row as VstHomeRow.CtaMenuItem
                // The margins are read bottom first but passed top then bottom. The argument order
                // of CtaMenuItem is what decides which is which.
                val extraBottomMargin = item.extraBottomMargin
                val extraTopMargin = item.extraTopMargin
                composer.startReplaceGroup(5004770)
                val changedInstance = composer.changedInstance(viewModel)
                var value = composer.rememberedValue()
                if (changedInstance || value == Composer.Empty) {
                    value = viewModel::onEvent
                    composer.updateRememberedValue(value)
                }
                val onEvent = value as KFunction<*>
                composer.endReplaceGroup()
                CtaMenuItem(
                    item,
                    extraTopMargin,
                    extraBottomMargin,
                    onEvent as (VstHomeEvent) -> Unit,
                    composer,
                    0,
                    0
                )
                composer.endReplaceGroup()
            } else if (row is VstHomeRow.LiveCell) {
                composer.startReplaceGroup(-682464344)
                val cell = row as VstHomeRow.LiveCell
                // Both the data model and its game are passed. The game is read as cell.data.game,
                // the same property reached through data.
                val data = cell.data
                val game = cell.data.game
                composer.startReplaceGroup(1849434622)
                var shortCutValue = composer.rememberedValue()
                if (shortCutValue == Composer.Empty) {
                    shortCutValue =
                        { shortCutEvent: VstHomeEvent -> handleEventLambda(VstHomeEvent.OnShortCutMenuItemEvent(shortCutEvent)) }
                    composer.updateRememberedValue(shortCutValue)
                }
                val onShortCutMenuItemEvent = shortCutValue as (VstHomeEvent) -> Unit
                composer.endReplaceGroup()
                // Colors for this cell come from stateHolder.colorConfig, read at this point, not
                // from colorsDelegate as in the other branches.
                val colorConfig = stateHolder.colorConfig
                composer.startReplaceGroup(1849434622)
                var categoryValue = composer.rememberedValue()
                if (categoryValue == Composer.Empty) {
                    categoryValue =
                        { catEvent: VstHomeEvent -> handleEventLambda(VstHomeEvent.OnCategoryMenuItemEvent(catEvent)) }
                    composer.updateRememberedValue(categoryValue)
                }
                val onCategoryMenuItemEvent = categoryValue as (VstHomeEvent) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(1849434622)
                var worldPlaysValue = composer.rememberedValue()
                if (worldPlaysValue == Composer.Empty) {
                    worldPlaysValue =
                        { worldPlaysEvent: VstHomeEvent -> handleEventLambda(VstHomeEvent.OnWorldPlays(worldPlaysEvent)) }
                    composer.updateRememberedValue(worldPlaysValue)
                }
                val onWorldPlaysEvent = worldPlaysValue as (VstHomeEvent) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(1849434622)
                var subscriptionValue = composer.rememberedValue()
                if (subscriptionValue == Composer.Empty) {
                    subscriptionValue =
                        { subscribeEvent: VstHomeEvent -> handleEventLambda(VstHomeEvent.OnSubscription(subscribeEvent)) }
                    composer.updateRememberedValue(subscriptionValue)
                }
                val onSubscriptionEvent = subscriptionValue as (VstHomeEvent) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(1849434622)
                var shareValue = composer.rememberedValue()
                if (shareValue == Composer.Empty) {
                    shareValue =
                        { shareEvent: VstHomeEvent -> handleEventLambda(VstHomeEvent.OnShare(shareEvent)) }
                    composer.updateRememberedValue(shareValue)
                }
                val onShareEvent = shareValue as (VstHomeEvent) -> Unit
                composer.endReplaceGroup()
                // Five handlers are passed, and each wraps the cell's event in its own
                // VstHomeEvent subtype. For example, a share event e reaches handleEventLambda as
                // OnShare(e). Share is passed before category, so the positions must match the
                // parameter order of LiveGameCell__6dBP3U exactly.
                LiveGameCell__6dBP3U(
                    data,
                    game,
                    colorConfig,
                    null,
                    onShortCutMenuItemEvent,
                    onShareEvent,
                    onCategoryMenuItemEvent,
                    onWorldPlaysEvent,
                    onSubscriptionEvent,
                    composer,
                    115040256,
                    8
                )
                composer.endReplaceGroup()
            } else if (row is VstHomeRow.EventCarousel) {
                composer.startReplaceGroup(-679986204)
                // Adds 10 dp above and below the carousel, then fills the width. The modifier is
                // rebuilt on every recomposition of this branch.
                val modifier =
                    Modifier.padding(top = 10.dp, bottom = 10.dp).fillMaxWidth()
                val colorConfig = stateHolder.colorConfig
                val events =
                    (row as VstHomeRow.EventCarousel).events
                composer.startReplaceGroup(5004770)
                var eventClickValue = composer.rememberedValue()
                if (eventClickValue == Composer.Empty) {
                    // Two-argument handler: an event e with id 42 reaches handleEventLambda as
                    // OnEvent(e, 42).
                    eventClickValue =
                        { event: VstHomeEvent, eventId: Int ->
                            handleEventLambda.invoke(VstHomeEvent.OnEvent(event, eventId))
                        }
                    composer.updateRememberedValue(eventClickValue)
                }
                val onEventClick = eventClickValue as (VstHomeEvent, Int) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(1849434622)
                var subscribeValue = composer.rememberedValue()
                if (subscribeValue == Composer.Empty) {
                    subscribeValue = { _: EventDataModel -> }
                    composer.updateRememberedValue(subscribeValue)
                }
                val onEventSubscribeClick = subscribeValue as (EventDataModel) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(1849434622)
                var shareValue = composer.rememberedValue()
                if (shareValue == Composer.Empty) {
                    shareValue = { _: EventDataModel -> }
                    composer.updateRememberedValue(shareValue)
                }
                val onEventShareClick = shareValue as (EventDataModel) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(5004770)
                var viewAllValue = composer.rememberedValue()
                // Takes no argument and always sends OnEventsAllClick, so any number of taps yield
                // the same event.
                if (viewAllValue == Composer.Empty) {
                    viewAllValue =
                        { handleEventLambda.invoke(VstHomeEvent.OnEventsAllClick) }
                    composer.updateRememberedValue(viewAllValue)
                }
                val onViewAllClick = viewAllValue as () -> Unit
                composer.endReplaceGroup()
                EventsCarousel(
                    modifier,
                    colorConfig,
                    events,
                    onEventClick,
                    onEventSubscribeClick,
                    onEventShareClick,
                    onViewAllClick,
                    composer,
                    1797120,
                    0
                )
                composer.endReplaceGroup()
            } else if (row is VstHomeRow.FeedSponsorBanner) {
                composer.startReplaceGroup(947929473)
                // Only the sponsor field goes to the composable, but the click lambda below
                // captures the whole row.
                val sponsor = (row as VstHomeRow.FeedSponsorBanner).sponsor
                composer.startReplaceGroup(1849434622)
                // changed compares with equals, so a new but equal row instance keeps the stored
                // lambda.
                val rowChanged = composer.changed(row)
                var clickValue = composer.rememberedValue()
                if (rowChanged || clickValue == Composer.Empty) {
                    // Keyed on the row, so a different FeedSponsorBanner in this slot rebuilds
                    // the lambda and reports the row currently shown.
                    clickValue =
                        { handleEventLambda.invoke(VstHomeEvent.OnSponsorBannerClick(row)) }
                    composer.updateRememberedValue(clickValue)
                }
                val onClick = clickValue as () -> Unit
                composer.endReplaceGroup()
                FeedSponsorBanner(
                    sponsor,
                    onClick,
                    composer,
                    48
                )
                composer.endReplaceGroup()
            } else {
                // Reached only for a VstHomeRow value not matched above. The group is opened and
                // closed before throwing so that the group nesting stays paired.
                composer.startReplaceGroup(947704842)
                composer.endReplaceGroup()
                throw NoWhenBranchMatchedException()
            }
            // Closes the outer group opened before the if chain, after whichever branch ran.
            composer.endReplaceGroup()
            // Ends the trace section started above. It runs only while tracing is active, matching
            // the start call.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Scope and index are reported unchanged and the composer allows skipping, so this
            // item's previous output is kept and none of the branches run.
            composer.skipToGroupEnd()
        }
    }
}
