/*
 * Defines the closed set of events passed to a `(VstHomeEvent) -> Unit` handler, such as the
 * eventHandler the schedule row hands to GameCell. Events without data are data objects; the rest
 * are classes carrying the clicked model.
 */
package com.lanmefen.vzsportsapp.ui.home

import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.event.EventDataModel
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsapp.ui.widgets.quickBug.QuickBugMode

sealed interface VstHomeEvent {
    data object RefreshData : VstHomeEvent
    data object OpenAppSwitch : VstHomeEvent

    /**
     * appConfiguration is nullable, so a handler has to cope with none being supplied.
     */
    class CtaMenuClicked(val item: VzMenuItem, val appConfiguration: AppConfiguration?) : VstHomeEvent
    class CarouselMenuItemClicked(val item: VzMenuItem, val carouselLocation: String) : VstHomeEvent
    class QbMenuItemClicked(val item: VzMenuItem) : VstHomeEvent
    /**
     * These are plain classes, not data classes, so two events wrapping the same game compare
     * unequal by reference.
     */
    class OnGameClicked(val game: GameDataModel) : VstHomeEvent
    class OnBuyTicketsClicked(val game: GameDataModel) : VstHomeEvent
    class OnLiveStatsClicked(val game: GameDataModel) : VstHomeEvent
    class OnTuneInClicked(val game: GameDataModel) : VstHomeEvent
    class OnBuyParkingClicked(val game: GameDataModel) : VstHomeEvent
    class OnPreviewClicked(val game: GameDataModel) : VstHomeEvent
    data object OnViewAllEventsClicked : VstHomeEvent
    /**
     * Carries an index alongside the event model itself.
     */
    class OnUpcomingEventClicked(val event: EventDataModel, val index: Int) : VstHomeEvent
    class OnStoryClicked(val story: StoryDataModel) : VstHomeEvent
    class OnShareStoryClicked(val story: StoryDataModel) : VstHomeEvent
    data object LoadMoreStories : VstHomeEvent
    class QuickBugStateChange(val mode: QuickBugMode) : VstHomeEvent
    data object MenuClicked : VstHomeEvent
    data object ProfileClicked : VstHomeEvent
    class PromotionItemClicked(val item: VzMenuItem) : VstHomeEvent
    /**
     * placement defaults to an empty string, so an omitted placement looks the same as an explicit
     * empty one.
     */
    class OnBannerClicked(val item: VzMenuItem, val placement: String = "") : VstHomeEvent
}
