/*
 * Models each kind of home screen row as a subclass of one sealed type, so code can match on the
 * subclass and still read a shared id and type string. Pagination, top promotion, home sponsor,
 * schedule and event rows use fixed ids. Story, CTA and live rows take their id from their
 * content, and menu carousel, ad and feed sponsor rows take it from the caller. Lists of these
 * rows are what VstHomeViewStateHolder.rows holds and IHomeProviderConnector.updateState receives.
 */
package com.lanmefen.vzsportsapp.ui.home

import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.event.EventDataModel
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.dataModels.game.LiveGameDataModel
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import java.util.UUID

/**
 * Rows shown on the home screen.
 * [id] identifies the row, [type] tells which kind of row it is.
 */
sealed class VstHomeRow(
    val id: String,
    val type: String
) {
    /**
     * The items list is a var, so it can be replaced after the row is built without changing the
     * row's id.
     */
    class MenuCarousel(
        var items: List<VzMenuItem>,
        id: String
    ) : VstHomeRow(
        id = id,
        type = "_menu_carousel_"
    )

    data object Pagination : VstHomeRow(
        id = "_pagination_",
        type = "_pagination_"
    )

    /**
     * The fixed id means any two TopPromotionCarousel instances share the id "_top_promotion_";
     * the other fixed-id rows behave the same way.
     */
    class TopPromotionCarousel(
        val items: List<VzMenuItem>,
        val useSolidBackground: Boolean = true
    ) : VstHomeRow(
        id = "_top_promotion_",
        type = "_top_promotion_"
    )

    /** Sponsor banner from menu:home */
    class HomeSponsorBanner(
        val item: VzMenuItem,
        val placement: String
    ) : VstHomeRow(
        id = "_home_sponsor_",
        type = "_home_sponsor_"
    )

    /** Schedule at a Glance row */
    class ScheduleGlance(
        val games: List<GameDataModel>,
        val startIndex: Int = 0
    ) : VstHomeRow(
        id = "_schedule_glance_",
        type = "_schedule_glance_"
    )

    class EventCarousel(
        val events: List<EventDataModel>
    ) : VstHomeRow(
        id = "_events_",
        type = "_events_"
    )

    /**
     * As a data class, two StorySmall rows with the same story and separator flag are equal. A
     * StorySmall and a StoryBig for one story share an id and differ only by type.
     */
    data class StorySmall(
        val story: StoryDataModel,
        val showSeparator: Boolean = false
    ) : VstHomeRow(
        id = story.id,
        type = "_story_small_"
    )

    class StoryBig(
        val story: StoryDataModel
    ) : VstHomeRow(
        id = story.id,
        type = "_story_big_"
    )

    /**
     * The ad id can change while rowId stays the row's identity, so several ad rows can show the
     * same ad under different ids.
     */
    class AdView(
        var adId: String,
        rowId: String
    ) : VstHomeRow(
        id = rowId,
        type = "_google_ad_"
    )

    /**
     * The row id comes from item.subMenuId.
     */
    class CtaMenuItem(
        val item: VzMenuItem,
        // Add offset
        val extraTopMargin: Boolean = false,
        val extraBottomMargin: Boolean = false,
        val appConfiguration: AppConfiguration?
    ) : VstHomeRow(
        id = item.subMenuId,
        type = "cta_menu_item"
    )

    /**
     * When gameId is null, each new LiveCell gets a fresh random id, so rebuilding the cell for
     * the same game gives a different id.
     */
    class LiveCell(
        val data: LiveGameDataModel
    ) : VstHomeRow(
        id = data.gameId ?: UUID.randomUUID().toString(),
        type = "live_game"
    )

    class FeedSponsorBanner(
        id: String,
        val sponsor: VzMenuItem,
        val placement: String
    ) : VstHomeRow(
        id = id,
        type = "_feed_sponsor_banner_"
    )
}
