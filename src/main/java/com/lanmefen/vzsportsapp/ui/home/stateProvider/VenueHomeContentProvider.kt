/*
 * Builds the venue home screen's list of rows and hands it to the connector. Construction notifies
 * the connector, starts the first load and logs a screen view. Each load looks up at most one
 * event starting from now, then uses that result to pick which utilities menu to fetch. The other
 * menus are fetched at the same time. The rows are then assembled in a fixed order and pushed in a
 * single final state update.
 */
package com.lanmefen.vzsportsapp.ui.home.stateProvider

import com.lanmefen.vzsportsapp.extensions.isInRange
import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.toKTXInstant
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsapp.ui.home.VstHomeRow
import com.lanmefen.vzsportsapp.useCases.events.GetEventsUseCase
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.datetime.Clock

class VenueHomeContentProvider(
    override val coroutineScope: CoroutineScope,
    override val connector: IHomeProviderConnector,
    override val app: AppConfiguration,
    override val onError : (Throwable) -> Unit,
    val getEventsUseCase: GetEventsUseCase
) : HomeContentProviderFactory {

    /**
     * The connector is told about the provider before the first load starts, and that load runs as
     * a plain load with no pull-to-refresh spinner.
     */
    init {
        connector.onProviderInit()
        // Now load the data.
        loadData(false, false)
        // Log Screen View
        VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.HomeScreenView())
    }

    /**
     * Returns the launched Job so callers can cancel or wait on a load. The refresh flag is only
     * reported through updateState, and the loading indicator is switched off in the last step.
     */
    override fun loadData(
        refresh: Boolean,
        showPullToRefreshLoading: Boolean
    ) : Job = coroutineScope.launchOnIODispatcher {

        connector.updateState(
            showPullToRefreshLoading = showPullToRefreshLoading
        )

        // The event lookup is awaited before the menu requests start, because the contextual menu
        // choice depends on its result.
        val eventsDeferred = async(Dispatchers.IO) {
            getEventsUseCase(
                startCalendar = Calendar.getInstance(),
                categoryIds = "10",
                size = 1
            )
        }
        val now = Clock.System.now()
        val events = eventsDeferred.await().getOrNull()?.events
        // This is null when the lookup failed or returned no event list, and the check below
        // treats null the same as false. For example, an event running from 18:00 to 21:00 checked
        // at 19:00 counts as active.
        val hasActiveEvent = events?.any { now.isInRange(it.startDate.toKTXInstant(), it.endDate.toKTXInstant()) }

        // These four menu requests run concurrently, and each is awaited only when its row is
        // built.
        val topCarouselDeferred = async(Dispatchers.IO) {
            connector.menuItemProvider.getHomePromoCarousel1Menu()
        }
        val secondaryCarouselDeferred = async(Dispatchers.IO) {
            connector.menuItemProvider.getHomePromoCarousel2Menu()
        }
        val contextualMenuItemsDeferred = async(Dispatchers.IO) {
            // Event-day utilities only while an event is in progress.
            if (hasActiveEvent == true) {
                connector.menuItemProvider.getEventDayUtilitiesMenu()
            } else {
                connector.menuItemProvider.getNonEventDayUtilitiesMenu()
            }
        }

        val quickBugDeferred = async(Dispatchers.IO) {
            connector.menuItemProvider.getQuickBugMenu()
        }

        // Now build the state.
        val dataset = buildList {
            // An empty carousel adds no row. Rows follow this order: top carousel, contextual
            // CTAs, event carousel, ad, secondary carousel.
            topCarouselDeferred.await().takeIf { it.isNotEmpty() }?.also { carousel1MenuItems ->
                add(
                    VstHomeRow.TopPromotionCarousel(
                        items = carousel1MenuItems,
                        useSolidBackground = false
                    )
                )
            }

            // Contextual CTA
            val contextualItems = contextualMenuItemsDeferred.await()
            // Only the first CTA gets the extra top margin and only the last gets the extra bottom
            // margin. A single item gets both.
            if (contextualItems.isNotEmpty()) {
                addAll(
                    contextualItems.mapIndexed { index, vzMenuItem ->
                        VstHomeRow.CtaMenuItem(
                            item = vzMenuItem,
                            extraTopMargin = index == 0,
                            extraBottomMargin = index == contextualItems.lastIndex,
                            appConfiguration = VstAppManager.currentAppValue,
                        )
                    }
                )
            }

            // Event Carousel
            events?.takeIf { it.isNotEmpty() }?.also {
                // Add the home event carousel to the rows
                add(
                    VstHomeRow.EventCarousel(
                        events = it
                    )
                )
            }

            // Ad (row/view)
            app.addIdList.firstOrNull()?.takeIf { it.isNotEmpty() }?.also { adId ->
                // Add the home ad row
                add(VstHomeRow.AdView(
                    adId = adId,
                    rowId = "_venue_ad_row_"
                ))
            }

            // Secondary Carousel
            secondaryCarouselDeferred.await().takeIf { it.isNotEmpty() }?.also { carousel2MenuItems ->
                add(
                    VstHomeRow.MenuCarousel(
                        items = carousel2MenuItems,
                        id = "_venue_promo_1_",
                    )
                )
            }
        }

        // The quick bug result is awaited after the rows are built, so it is handled before the
        // one final state update.
        prepareQuickBugData(quickBugDeferred.await())

        // Update the state always at the end only.
        connector.updateState(
            false,
            showPullToRefreshLoading = false,
            rows = dataset,
        )
    }
}
