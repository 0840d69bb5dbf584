/*
 * Robolectric tests of the home feed's view model and the navigation it triggers, using the
 * default start and the arena start. Each test waits for VstHomeRow lists in the home view model's
 * state and then sends VstHomeEvent values. It checks the outcome through the state, the browser
 * URLs opened, the next started activity, or the fragment shown by the root navigation.
 */
package com.lanmefen.vzsportsapp.ui.home

import com.lanmefen.vzsportsapp.app.StubsServer
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.extensions.getRootNavController
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.eventDetails.VstEventDetailsFragment
import com.lanmefen.vzsportsapp.ui.events.VstEventsFragment
import com.lanmefen.vzsportsapp.ui.media.MediaActivity
import com.lanmefen.vzsportsapp.ui.partners.VstPartnersFragment
import com.lanmefen.vzsportsapp.ui.widgets.quickBug.QuickBugMode
import com.lanmefen.vzsportsframework.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The home feed's other pieces: hfc's live game, the quick bug, pull to refresh, stories; arena's rows (promotions, CTA items, events, carousel);
 * harbor's menu-driven rows (top promotions, sponsor banner, menu carousel) and quick bug items.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstHomeFeedTest : ScreenTest() {

    @Test
    fun liveCellTopsTheFeedQuickBugOpensRefreshReloadsAndAStoryOpensTheViewer() {
        val activity = Screens.start()
        val home = Screens.shown(activity) as VstHomeFragment
        val state = home.viewModel.state
        // The rows arrive in stages, so the test waits for both the live cell at the top and a big
        // story.
        Screens.settle("live cell and stories") { state.rows.firstOrNull() is VstHomeRow.LiveCell && state.rows.any { it is VstHomeRow.StoryBig } }
        assertEquals("g2", (state.rows.first() as VstHomeRow.LiveCell).data.gameId)
        // The default start gives the quick bug's main button the back icon.
        assertEquals(R.drawable.vst_ic_quickbug_back, state.quickBugState.mainButton.backIconRes)

        home.viewModel.handleEvent(VstHomeEvent.QuickBugStateChange(QuickBugMode.Expanded))
        Screens.settle("quick bug open") { state.quickBugState.mode == QuickBugMode.Expanded }

        // pull to refresh: the feed and the live game are loaded again (new rows, same content)
        val before = state.rows.toList()
        home.viewModel.handleEvent(VstHomeEvent.RefreshData)
        // The wait needs both loading flags false and a new LiveCell instance at the top. The id
        // comparison that follows then shows the refresh rebuilt the rows with the same content.
        Screens.settle("feed reloaded") { !state.isPullToRefreshLoadingVisible && !state.isLoading && state.rows.firstOrNull().let { it is VstHomeRow.LiveCell && it !== before.first() } }
        assertEquals(before.map { it.id }, state.rows.map { it.id })

        val story = state.rows.filterIsInstance<VstHomeRow.StoryBig>().first().story
        home.viewModel.handleEvent(VstHomeEvent.OnStoryClicked(story))
        var viewer: android.content.Intent? = null
        // nextStartedActivity takes the next intent from the shadow's queue. It stays null until
        // the viewer is launched.
        Screens.settle("story viewer") { viewer = shadowOf(activity).nextStartedActivity; viewer != null }
        assertEquals(MediaActivity::class.java.name, viewer!!.component?.className)
        // The viewer receives the story's id in the id extra.
        assertEquals(story.id, viewer!!.getStringExtra("id"))
    }

    @Test
    fun venueFeedsRowsCtaOpensItsLinkEventOpensItsDetailsAndViewAllOpensTheEvents() {
        val activity = Screens.start("arena")
        val home = Screens.shown(activity) as VstHomeFragment
        Screens.settle("venue rows") { home.viewModel.state.rows.any { it is VstHomeRow.MenuCarousel } }
        // no event in progress: the non-event-day utilities are the CTA items; no ad id, so no ad row
        val rows = home.viewModel.state.rows.toList()
        // The rows in order are the top promotion, three CTA menu item ids, the events row and the
        // carousel.
        assertEquals(listOf("_top_promotion_", "7301", "7302", "7303", "_events_", "_venue_promo_1_"), rows.map { it.id })
        val ctas = rows.filterIsInstance<VstHomeRow.CtaMenuItem>()
        // Only the first CTA has an extra top margin, and only the last has an extra bottom
        // margin.
        assertEquals(listOf(true to false, false to false, false to true), ctas.map { it.extraTopMargin to it.extraBottomMargin })
        assertEquals(listOf("Winter season pass", "Coming to the arena"), (rows[0] as VstHomeRow.TopPromotionCarousel).items.map { it.title })
        assertEquals(listOf("Food and drink", "Accessibility"), (rows.last() as VstHomeRow.MenuCarousel).items.map { it.title })

        home.viewModel.handleEvent(VstHomeEvent.CtaMenuClicked(ctas[1].item, ctas[1].appConfiguration))
        // browserUrls reads one URL opened in the browser, the middle CTA's link.
        assertEquals(listOf("http://localhost:8980/parking"), Screens.browserUrls(activity, 1))

        val event = (rows[4] as VstHomeRow.EventCarousel).events.first()
        assertEquals("a1", event.id)

        home.viewModel.handleEvent(VstHomeEvent.OnUpcomingEventClicked(event, 0))
        Screens.settle("event details") { (Screens.shown(activity) as? VstEventDetailsFragment)?.isResumed == true }
        // The event's id reaches the details screen as the id argument of its back stack entry.
        assertEquals("a1", activity.getRootNavController()?.currentBackStackEntry?.arguments?.getString("id"))

        activity.onBackPressedDispatcher.onBackPressed()
        Screens.settle("home again") { (Screens.shown(activity) as? VstHomeFragment)?.isResumed == true }
        (Screens.shown(activity) as VstHomeFragment).viewModel.handleEvent(VstHomeEvent.OnViewAllEventsClicked)
        Screens.settle("events") { (Screens.shown(activity) as? VstEventsFragment)?.isResumed == true }
        assertTrue(activity.getRootNavController()?.currentDestination?.id == R.id.vstEventsFragment)
    }

    @Test
    fun menusFillThePromotionsSponsorBannerCarouselAndQuickBugAndTheBannerOpensItsLink() {
        val activity = Screens.start()
        val home = Screens.shown(activity) as VstHomeFragment
        val state = home.viewModel.state
        val menuRows = listOf("_top_promotion_", "_home_sponsor_", "_carousel_1_")
        // containsAll waits until all three menu rows are present. The next assertion then checks
        // their order relative to each other.
        Screens.settle("menu rows") { state.rows.map { it.id }.containsAll(menuRows) }
        assertEquals(menuRows, state.rows.map { it.id }.filter { it in menuRows })
        val rows = state.rows.toList()
        assertEquals(listOf("Season tickets 2027", "The new home kit"),
            rows.filterIsInstance<VstHomeRow.TopPromotionCarousel>().single().items.map { it.title })
        assertEquals(listOf("Fixtures", "Squad", "Partners"), rows.filterIsInstance<VstHomeRow.MenuCarousel>().single().items.map { it.title })
        // the quick bug: the menu's first item is its button's image, the rest its items
        assertEquals("${StubsServer.url}/img/m3401.png", state.quickBugState.mainButton.frontImageUrl)
        assertEquals(listOf("Schedule", "Events"), state.quickBugState.items.map { it.menuItem.title })

        val banner = rows.filterIsInstance<VstHomeRow.HomeSponsorBanner>().single()
        assertEquals("Harbor Bank", banner.item.title)
        home.viewModel.handleEvent(VstHomeEvent.OnBannerClicked(banner.item, banner.placement))
        // The banner's link leads to a screen inside the app, the partners screen, rather than to
        // the browser.
        Screens.settle("the banner's link: partners") { (Screens.shown(activity) as? VstPartnersFragment)?.isResumed == true }
    }
}
