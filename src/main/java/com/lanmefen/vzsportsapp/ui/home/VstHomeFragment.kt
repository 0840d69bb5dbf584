/*
 * Shows the home screen as a Compose view inside a fragment and turns the view model's one-shot
 * effects into navigation, sharing, drawer and analytics calls. onCreate marks VstDataCache as
 * host-ready and paints the window background from the color config. onViewCreated logs the screen
 * view, then starts two coroutines tied to the view lifecycle: one collects effectFlow and
 * dispatches each effect to a deep-link helper, the other hands any pending deep link to the root
 * handler on every resume. onResume turns fragment animations back on and tells the main activity
 * that home is ready. A separate method can loop a scripted live-update sequence through the
 * Airship LiveUpdateManager while the fragment is started.
 */
package com.lanmefen.vzsportsapp.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.urbanairship.json.jsonMapOf
import com.urbanairship.liveupdate.LiveUpdateManager
import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.extensions.shareContent
import com.lanmefen.vzsportsapp.extensions.toUriSafe
import com.lanmefen.vzsportsapp.managers.VstAnalyticsManager
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.ui.mainActivity.VstMainActivity
import com.lanmefen.vzsportsapp.utils.VstDataCache
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsapp.utils.deeplink.NavigatorUtils
import com.lanmefen.vzsportsapp.utils.deeplink.handleRootDeepLink
import com.lanmefen.vzsportsapp.utils.deeplink.openEventDetails
import com.lanmefen.vzsportsapp.utils.deeplink.openEventsScreen
import com.lanmefen.vzsportsapp.utils.deeplink.openGameDetails
import com.lanmefen.vzsportsapp.utils.deeplink.openProfileScreen
import com.lanmefen.vzsportsapp.utils.deeplink.openStoryDetailsScreen
import com.lanmefen.vzsportsapp.utils.homeViewModelFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class VstHomeFragment : VstBaseFragment<VstHomeViewModel>(VstHomeViewModel::class.java) {

    /**
     * Factory given to the base class for building the view model whose class is passed as
     * VstHomeViewModel::class.java.
     */
    override val viewModelFactory: ViewModelProvider.Factory = homeViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before any view exists, so the flag is already true while the content is still being
        // built; nothing shown here resets it.
        VstDataCache.isHostReady = true

        // The Compose Color is converted to an ARGB int for the platform view; the safe calls make
        // this a no-op when there is no activity or window yet.
        activity?.window?.decorView?.setBackgroundColor(VstAppManager.colorConfigValue.backgroundColor.toArgb())
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The Compose tree gets the same viewModel instance that setupObservers reads effects
        // from, so UI events and their effects share one view model.
        return createComposeContainerView(container = container) {
            HomeContent(viewModel = viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.HomeScreenViewed)
        // Both jobs use viewLifecycleOwner, which only exists once the view is created, so they
        // must start here and not in onCreate; they end with the view and are started again when
        // the view is rebuilt.
        setupObservers()
        setUpOnResumeJob()
    }

    /**
     * Bound to the fragment's own lifecycle, not the view's: the loop runs only while the fragment
     * is at least STARTED, is cancelled on stop and begins again from the first delay on the next
     * start. One cycle waits 5000 ms, starts the live update, then sends five updates 2000 ms
     * apart, so it repeats every 15000 ms (5000 + 5 × 2000) with scores going 0-0, 1-0, 1-0, 2-0,
     * 2-1, 2-1.
     */
    private fun setupLiveNotification() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (true) {
                    // Each delay is a cancellation point, so stopping the fragment can interrupt
                    // the sequence between any two calls.
                    delay(5000)
                    // Start state
                    LiveUpdateManager.shared().start(
                        "sports-game-123",
                        "notification",
                        jsonMapOf(
                            "sport_type" to "nba",
                            "team_one_logo" to "https://images.example/logos/team-one.png",
                            "team_two_logo" to "https://images.example/logos/team-two.png",
                            "team_one_abbrev" to "PHX", "team_two_abbrev" to "IND",
                            "team_one_score" to 0, "team_two_score" to 0,
                            "status_update" to "11'", "game_details_deeplink" to "vzsportsapp://gameDetails?id=2342107"
                        )
                    )
                    // Updates reuse the id passed to start so they replace that same live update,
                    // and each payload repeats every key rather than only the changed ones.
                    delay(2000)
                    // Update state 1
                    LiveUpdateManager.shared().update(
                        "sports-game-123",
                        jsonMapOf(
                            "sport_type" to "nba",
                            "team_one_logo" to "https://images.example/logos/team-one.png",
                            "team_two_logo" to "https://images.example/logos/team-two.png",
                            "team_one_abbrev" to "PHX", "team_two_abbrev" to "IND",
                            "team_one_score" to 1, "team_two_score" to 0,
                            "status_update" to "41'", "game_details_deeplink" to "vzsportsapp://gameDetails?id=2342107"
                        )
                    )
                    delay(2000)
                    // Update state 2
                    LiveUpdateManager.shared().update(
                        "sports-game-123",
                        jsonMapOf(
                            "sport_type" to "nba",
                            "team_one_logo" to "https://images.example/logos/team-one.png",
                            "team_two_logo" to "https://images.example/logos/team-two.png",
                            "team_one_abbrev" to "PHX", "team_two_abbrev" to "IND",
                            "team_one_score" to 1, "team_two_score" to 0,
                            "status_update" to "HALFTIME", "game_details_deeplink" to "vzsportsapp://gameDetails?id=2342107"
                        )
                    )
                    delay(2000)
                    // Update state 3
                    LiveUpdateManager.shared().update(
                        "sports-game-123",
                        jsonMapOf(
                            "sport_type" to "nba",
                            "team_one_logo" to "https://images.example/logos/team-one.png",
                            "team_two_logo" to "https://images.example/logos/team-two.png",
                            "team_one_abbrev" to "PHX", "team_two_abbrev" to "IND",
                            "team_one_score" to 2, "team_two_score" to 0,
                            "status_update" to "55'", "game_details_deeplink" to "vzsportsapp://gameDetails?id=2342107"
                        )
                    )
                    delay(2000)
                    // Update state 4
                    LiveUpdateManager.shared().update(
                        "sports-game-123",
                        jsonMapOf(
                            "sport_type" to "nba",
                            "team_one_logo" to "https://images.example/logos/team-one.png",
                            "team_two_logo" to "https://images.example/logos/team-two.png",
                            "team_one_abbrev" to "PHX", "team_two_abbrev" to "IND",
                            "team_one_score" to 2, "team_two_score" to 1,
                            "status_update" to "89'", "game_details_deeplink" to "vzsportsapp://gameDetails?id=2342107"
                        )
                    )
                    // The last state reports FINAL; the loop then goes back to the 5000 ms wait
                    // and starts the same id again from 0-0.
                    delay(2000)
                    // Update state 5
                    LiveUpdateManager.shared().update(
                        "sports-game-123",
                        jsonMapOf(
                            "sport_type" to "nba",
                            "team_one_logo" to "https://images.example/logos/team-one.png",
                            "team_two_logo" to "https://images.example/logos/team-two.png",
                            "team_one_abbrev" to "PHX", "team_two_abbrev" to "IND",
                            "team_one_score" to 2, "team_two_score" to 1,
                            "status_update" to "FINAL", "game_details_deeplink" to "vzsportsapp://gameDetails?id=2342107"
                        )
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the shared flag so transitions animate again once home is visible.
        NavigatorUtils.disableFragmentAnimations.set(false)
        (activity as? VstMainActivity)?.homeReady()
    }

    /**
     * Handles a deep link left in VstDataCache, for example one that arrived while home was not
     * yet showing. The block runs each time the view reaches RESUMED. If the view drops below
     * RESUMED during the 500 ms wait, the block is cancelled and the link stays stored for the
     * next resume.
     */
    private fun setUpOnResumeJob() {
        val scope = viewLifecycleOwner
        scope.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Only reads, so a null or blank value leaves the slot untouched.
                val link = VstDataCache.pendingDeepLink.get()
                if (!link.isNullOrBlank()) {
                    delay(500)
                    // getAndSet takes and clears the link in one step, so a stored link is handed
                    // on at most once. The value is read again because it may have changed during
                    // the delay; it may even be null now, hence the safe call.
                    val deepLink = VstDataCache.pendingDeepLink.getAndSet(null)
                    // toUriSafe can give null, and that null result is passed on as it is.
                    handleRootDeepLink(deepLink?.toUriSafe())
                }
            }
        }
    }

    /**
     * Runs effects in the order the flow emits them. flowWithLifecycle stops collecting below
     * STARTED and resumes afterwards, and launchIn on the view's scope ends collection when the
     * view is destroyed.
     */
    private fun setupObservers() {
        // The NHL, CFL, NBA and MLS game-detail effects all go to the same openGameDetails call
        // with their gameId, and event details pass the numeric event id as a string.
        viewModel.effectFlow
            .onEach { effect ->
                when (effect) {
                    VstHomeEffect.OpenProfile ->
                        openProfileScreen()

                    is VstHomeEffect.OpenNhlGameDetails ->
                        openGameDetails(id = effect.gameId)

                    is VstHomeEffect.OpenCflGameDetails ->
                        openGameDetails(id = effect.gameId)

                    VstHomeEffect.OpenMenu -> {
                        // The MoreOpen event, tagged with the current app value, is logged first.
                        // The drawer opens only when the host is VstMainActivity, so the event is
                        // still logged if the cast fails.
                        logMParticleEvent(VstMParticleManager.AnalyticsEvent.MoreOpen(VstAppManager.currentAppValue))
                        (activity as? VstMainActivity)?.openDrawer()
                    }

                    is VstHomeEffect.OpenNbaGameDetails ->
                        openGameDetails(id = effect.gameId)

                    VstHomeEffect.OpenEventsSchedule ->
                        openEventsScreen()

                    is VstHomeEffect.OpenMlsGameDetails ->
                        openGameDetails(id = effect.gameId)

                    is VstHomeEffect.ShareStory ->
                        activity?.shareContent(effect.story.url)

                    is VstHomeEffect.OpenStoryDetails ->
                        openStoryDetailsScreen(
                            effect.story
                        )

                    is VstHomeEffect.OpenEventDetails ->
                        openEventDetails(id = effect.event.id.toString())
                }
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
