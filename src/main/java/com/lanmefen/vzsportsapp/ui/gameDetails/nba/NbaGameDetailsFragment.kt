/*
 * Shows the details of one NBA game: a toolbar, a loading overlay, a pre-game matchup panel and a
 * tabbed pager with a box score. onCreateContentView inflates the binding and paints it from the
 * view model's colour config. onViewCreated then runs setupView, which builds the pager, tabs and
 * Compose content, before setupObservers starts collecting view-model flows. Most UI reads
 * viewModel.state, so Compose content recomposes on its own. The page-change callback is
 * registered for each new view and removed in onDestroyView, and analytics events go out on
 * pre-game changes and on tab selection.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager.AnalyticsEvent
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.BoxScore
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.matchUp.NbaMatchUpContent
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.utils.getVstNbaGameDetailsViewModelProvider
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsapp.utils.deeplink.openStoryDetailsScreen
import com.lanmefen.vzsportsframework.databinding.VstFragmentNbaGameDetailsBinding
import com.lanmefen.vzsportsframework.R
import androidx.viewpager2.widget.ViewPager2
import com.lanmefen.vzsportsapp.extensions.shareContent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class NbaGameDetailsFragment : VstBaseFragment<NbaGameDetailsViewModel>(NbaGameDetailsViewModel::class.java) {

    override val viewModelFactory: ViewModelProvider.Factory = getVstNbaGameDetailsViewModelProvider()

    /**
     * Created in setupView for each new view, bound to the view lifecycle, so a recreated view
     * never reuses an adapter that already holds fragments;
     * the media-tab flag is false when no current sport app is available.
     */
    private lateinit var pagerAdapter: VstNbaGameDetailsAdapter

    /**
     * Set in onCreateContentView, so touching it earlier throws; it is not cleared in
     * onDestroyView.
     */
    private lateinit var binding: VstFragmentNbaGameDetailsBinding

    override fun onCreateContentView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val vstFragmentNbaGameDetailsBinding =
            VstFragmentNbaGameDetailsBinding.inflate(inflater, container, false)
        // The colour is read once at inflation, so a later colorConfig change does not repaint the
        // root.
        vstFragmentNbaGameDetailsBinding.root.setBackgroundColor(viewModel.state.colorConfig.backgroundColor.toArgb())
        binding = vstFragmentNbaGameDetailsBinding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupView runs first because the observers use the tabs and adapter it creates.
        setupView()
        setupObservers()
    }

    override fun onDestroyView() {
        // The callback is a fragment field that outlives the view, so it is detached from the old
        // pager before that pager is dropped.
        binding.details.viewpager.unregisterOnPageChangeCallback(pageChangeListener)
        super.onDestroyView()
    }

    private fun setupObservers() {
        // snapshotFlow turns the Compose state read into a flow that emits only when isPreGame
        // changes; null means not yet known and does nothing.
        snapshotFlow { viewModel.state.isPreGame }.onEach {
            it?.let { isPreGame ->
                binding.details.root.isVisible = !isPreGame

                (viewModel.gameData.value as? GameDataModel)?.let { game ->
                    val isLiveGame = viewModel.isLiveGameFlow.value
                    // flowWithLifecycle restarts collection each time the view reaches STARTED,
                    // and snapshotFlow then emits the current value again, so returning to the
                    // screen logs this event again.
                    logMParticleEvent(
                        AnalyticsEvent.StatsMatchupViewed(
                            appConfiguration = VstAppManager.currentAppValue,
                            game = game,
                            isLive = isLiveGame
                        )
                    )
                }
            }
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // When activity is null, a ShareStory effect is skipped.
        viewModel.effectFlow.onEach { effect ->
            when (effect) {
                is NbaGameDetailsEffect.OpenStory -> openStoryDetailsScreen(
                    story = effect.story
                )
                is NbaGameDetailsEffect.ShareStory -> activity?.shareContent(effect.story.url)
            }
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)


        // Only changes the label when tab 0's custom view is a TextView; otherwise the title stays
        // as the mediator set it.
        viewModel.isLiveGameFlow.onEach { isLiveGame ->
            (binding.details.tabLayout.getTabAt(0)?.customView as? TextView)?.text =
                getString(if (isLiveGame) R.string.vst_live_1 else R.string.vst_Overview)
        }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)

    }

    /**
     * Built with the fragment, but it reads gameData and the live flag on each call, so it always
     * logs the current game.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            (viewModel.gameData.value as? GameDataModel)?.let { game ->
                val isLiveGame = viewModel.isLiveGameFlow.value
                logMParticleEvent(
                    AnalyticsEvent.StatsMenuTabSelect(
                        appConfiguration = VstAppManager.currentAppValue,
                        game = game,
                        isLive = isLiveGame,
                        index = position,
                        name = when {
                            // For example, position 0 in a live game logs "Live". Any position
                            // above 2 logs "Media". These names are fixed English strings, unlike
                            // the localized tab labels.
                            position == 0 -> {
                                if (isLiveGame) "Live"
                                else "Overview"
                            }
                            position == 1 -> "Box Score"
                            position == 2 -> "Play-by-Play"
                            else -> "Media"
                        }
                    )
                )
            }
        }
    }

    private fun setupView() {

        binding.details.tabLayout.setBackgroundColor(viewModel.state.colorConfig.backgroundColor.toArgb())
        binding.details.viewpager.setBackgroundColor(viewModel.state.colorConfig.secondaryColor.toArgb())

        // When no current sport app is available, the media flag falls back to false.
        pagerAdapter = VstNbaGameDetailsAdapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle,
            tryGetCurrentSportApp()?.enableGameDetailsMediaTab ?: false
        )
        binding.details.viewpager.adapter = pagerAdapter
        // The mediator asks this lambda for a title once per tab at attach time, so tab 0's label
        // reflects the live flag as it was then; later changes come from the isLiveGameFlow
        // observer.
        TabLayoutMediator(
            binding.details.tabLayout, binding.details.viewpager
        ) { tab: TabLayout.Tab, position: Int ->
            tab.text = when (position) {
                0 -> getString(if (viewModel.isLiveGameFlow.value) R.string.vst_live_1 else R.string.vst_Overview)
                1 -> getString(R.string.vst_Box_Score)
                2 -> getString(R.string.vst_Play_by_Play)
                3 -> getString(R.string.vst_Media)
                else -> ""
            }
        }.attach()

        // Registered again for every new view to match the unregister in onDestroyView.
        binding.details.viewpager.registerOnPageChangeCallback(pageChangeListener)

        binding.progressContainer.setContent {
            BoxWithLoading(
                state = viewModel.state
            )
        }

        binding.toolbarContainer.setContent {
            NbaGameDetailsToolbar(
                modifier = Modifier.statusBarsPadding(),
                colorConfig = viewModel.state.colorConfig,
                model = viewModel.state.toolbarData,
                onBackClicked = remember(this@NbaGameDetailsFragment) {
                    {
                        viewModel.handleBaseEvent(VstBaseEvent.BackClicked)
                    }
                }
            )
        }

        binding.matchupContainer.setContent {
            val matchupState = viewModel.state.matchUpState
            // isPreGame is nullable, so null and false both show nothing here, the reverse of the
            // observer that hides the details pager only when it is true.
            if (viewModel.state.isPreGame == true) {
                NbaMatchUpContent(
                    colorConfig = viewModel.state.colorConfig,
                    state = matchupState,
                    handleEvent = remember(viewModel) {
                        // The remembered method reference stays the same object for as long as the
                        // view model does.
                        viewModel::handleEvent
                    }
                )
            }
        }

        binding.details.boxScoreCompose.apply {
            setContent {
                // While boxScoreTableState is null, nothing is drawn in this container.
                viewModel.state.boxScoreTableState?.let {
                    BoxScore(
                        modifier = Modifier
                            .padding(horizontal = 6.dp)
                            .padding(bottom = 8.dp),
                        colorConfig = viewModel.state.colorConfig,
                        boxScore = it,
                    )
                }

            }
        }
    }
}
