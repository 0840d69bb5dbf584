/*
 * Shows a hockey game's details screen, with either a pre-game view or a tabbed pager of game
 * pages under a toolbar, a loading box and a box score, all drawn from NhlGameDetailsViewModel.
 * onViewCreated builds the views first and then starts collecting the view model's flows, because
 * the collectors write into the tab layout and containers that setupView prepares. One-off effects
 * open stories, share links, show a selector sheet or jump to the play-by-play tab. Page
 * selections are passed on to the child page fragment so it can react when it becomes visible.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.ui.dialog.selectorDialog.VstSelectorContent
import com.lanmefen.vzsportsapp.ui.dialog.selectorDialog.showAsBottomSheet
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.BoxScore
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.NbaGameDetailsToolbar
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsapp.utils.base.VstBaseNhlGameDetailsFragment
import com.lanmefen.vzsportsapp.utils.deeplink.openStoryDetailsScreen
import com.lanmefen.vzsportsapp.extensions.shareContent
import com.lanmefen.vzsportsapp.utils.getVstNhlGameDetailsViewModelProvider
import com.lanmefen.vzsportsframework.R
import com.lanmefen.vzsportsframework.databinding.VstFragmentNhlGameDetailsBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class NhlGameDetailsFragment :
    VstBaseFragment<NhlGameDetailsViewModel>(
        NhlGameDetailsViewModel::class.java,
    ) {
    /**
     * Set in onCreateContentView and read by every later method, so nothing may touch it before
     * the content view is inflated.
     */
    private lateinit var binding: VstFragmentNhlGameDetailsBinding
    /**
     * Supplies the view model factory to the base fragment, which is given
     * NhlGameDetailsViewModel's class token above.
     */
    override val viewModelFactory: ViewModelProvider.Factory = getVstNhlGameDetailsViewModelProvider()

    /**
     * Created in setupView for each new view, bound to the view lifecycle, so a recreated view
     * never reuses an adapter that already holds fragments; a missing sport app turns the media
     * tab off.
     */
    private lateinit var pagerAdapter: VstNhlGameDetailsAdapter

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        VstFragmentNhlGameDetailsBinding.inflate(inflater).also {
            binding = it
        }.root

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The base class runs first, so its setup is done before the pager and collectors here
        // read the view model.
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupObservers()
    }

    private fun setupObservers() {
        // All three collectors run in the view lifecycle scope, and flowWithLifecycle pauses them
        // below STARTED. They end with the view, and a recreated view starts fresh ones on the new
        // binding.
        viewModel.effectFlow.onEach { effect ->
            when (effect) {
                is NhlGameDetailsEffect.OpenStory -> {
                    openStoryDetailsScreen(effect.story)
                }

                is NhlGameDetailsEffect.ShareStory -> {
                    // If the fragment is detached, activity is null and the share is skipped.
                    activity?.shareContent(effect.story.url)
                }

                is NhlGameDetailsEffect.OpenSelector -> {
                    showDialog(effect.labels, effect.startIndex, effect.action)
                }

                NhlGameDetailsEffect.OpenPlayByPlayScreen -> {
                    // Index 1 matches the Play By Play title that the mediator gives position 1
                    // below.
                    binding.details.tabLayout.getTabAt(1)?.also { tab ->
                        binding.details.tabLayout.selectTabSilent(tab)
                    }
                }
            }
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle).launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.isPreGameFlow.onEach {
            // A null emission leaves both containers as they are, but the event below is still
            // logged, with false for the pre-game flag.
            it?.also { pregame ->
                binding.preGameContainer.isVisible = pregame
                binding.details.root.isVisible = !pregame
            }

            // Logged on every emission of the flow. Game data and the started flag are read at
            // this moment, so they may lag a change that has not been emitted yet.
            logMParticleEvent(
                VstMParticleManager.AnalyticsEvent.NhlStatsMatchupViewed(
                    VstAppManager.currentAppValue,
                    viewModel.gameData.value,
                    viewModel.hasGameStarted.value,
                    it ?: false,
                ),
            )
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle).launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.hasGameStarted
            .onEach {
                // Only relabels tab 0 when that tab carries a TextView custom view; otherwise the
                // safe cast yields null and the title stays unchanged.
                val tabText = binding.details.tabLayout.getTabAt(0)?.customView as? TextView
                tabText?.text = getString(if (it) R.string.vst_live_1 else R.string.vst_recap)
            }.flowWithLifecycle(viewLifecycleOwner.lifecycle).launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun showDialog(
        labels: List<String>,
        startIndex: Int,
        action: (index: Int) -> Unit,
    ) {
        // The sheet opens at startIndex and passes the chosen index straight to the effect's
        // action.
        showAsBottomSheet(false) { VstSelectorContent(selectedIndex = startIndex, labels = labels, onSelected = action) }
    }

    private fun setupView() {
        binding.details.tabLayout.setBackgroundColor(
            viewModel.state.colorConfig.backgroundColor
                .toArgb(),
        )
        binding.details.viewpager.setBackgroundColor(
            viewModel.state.colorConfig.secondaryColor
                .toArgb(),
        )
        pagerAdapter =
            VstNhlGameDetailsAdapter(
                fragmentManager = childFragmentManager,
                lifecycle = viewLifecycleOwner.lifecycle,
                enableMediaTab = tryGetCurrentSportApp()?.enableGameDetailsMediaTab ?: false,
            )
        binding.details.viewpager.adapter = pagerAdapter
        // Titles map by position: 0 is Live or Recap, 1 Play By Play, 2 Box Score, 3 Media, and
        // any other position gets an empty title. Tab 0's title uses hasGameStarted as it is at
        // attach time, and later changes come through the collector above.
        TabLayoutMediator(binding.details.tabLayout, binding.details.viewpager) { tab, pos ->
            tab.text =
                when (pos) {
                    0 -> getString(if (viewModel.hasGameStarted.value) R.string.vst_live_1 else R.string.vst_recap)
                    1 -> getString(R.string.vst_Play_By_Play)
                    2 -> getString(R.string.vst_Box_Score)
                    3 -> getString(R.string.vst_Media)
                    else -> ""
                }
        }.attach()
        // The listener is a field built at construction, so the same instance is registered on
        // each new pager.
        binding.details.viewpager.registerOnPageChangeCallback(pageChangeListener)

        binding.progressContainer.setContent {
            BoxWithLoading(state = viewModel.state)
        }

        binding.boxScoreContainer.setContent {
            // Nothing is drawn in this container while boxScoreTableState is null.
            viewModel.state.boxScoreTableState?.also {
                BoxScore(
                    Modifier
                        .padding(start = 8.dp)
                        .fillMaxWidth(),
                    viewModel.state.colorConfig,
                    it,
                )
            }
        }

        binding.toolbarContainer.setContent {
            NbaGameDetailsToolbar(
                Modifier.statusBarsPadding(),
                viewModel.state.colorConfig,
                viewModel.state.toolbarData,
                { viewModel.handleBaseEvent(VstBaseEvent.BackClicked) },
            )
        }

        binding.preGameContainer.setContent {
            NhlPreGameContent(viewModel)
        }
    }

    private val pageChangeListener =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Any exception from the lookup or from onSelected is swallowed. A page that is
                // not yet added, or is not a VstBaseNhlGameDetailsFragment, fails the safe cast
                // and is skipped.
                runCatching {
                    // The pager adapter tags its child fragments as "f" + position
                    (childFragmentManager.findFragmentByTag("f" + position) as? VstBaseNhlGameDetailsFragment)?.onSelected()
                }
            }
        }
}
