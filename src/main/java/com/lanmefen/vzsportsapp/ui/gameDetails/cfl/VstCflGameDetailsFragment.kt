/*
 * Shows one game's details: it inflates a binding tinted with the view model's background colour,
 * fills two Compose views (toolbar and box score), and pages through tabbed child fragments.
 * onViewCreated runs setupView before setupObservers, so the pager and Compose content exist
 * before loading or effect updates arrive. Both observers and the page callback follow the view
 * lifecycle: flows are collected in viewLifecycleOwner's scope, and the callback registered in
 * setupView is removed in onDestroyView.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.lanmefen.vzsportsapp.extensions.shareContent
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.ui.shared.ToolbarGameStats
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsapp.utils.deeplink.openStoryDetailsScreen
import com.lanmefen.vzsportsapp.utils.getVstCflGameDetailsViewModelProvider
import com.lanmefen.vzsportsframework.R
import com.lanmefen.vzsportsframework.databinding.VstFragmentCflGameDetailsBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VstCflGameDetailsFragment :
    VstBaseFragment<VstCflGameDetailsViewModel>(VstCflGameDetailsViewModel::class.java) {

    private lateinit var binding: VstFragmentCflGameDetailsBinding

    override val viewModelFactory: ViewModelProvider.Factory = getVstCflGameDetailsViewModelProvider()

    /**
     * Created in setupView for each new view, bound to the view lifecycle, so a recreated view
     * never reuses an adapter that already holds fragments; a missing app config leaves the media
     * tab off.
     */
    private lateinit var pagerAdapter: VstCflPagerAdapter

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is tinted from colorConfig at inflation, so the background already matches
        // before the loading flow first emits.
        binding = VstFragmentCflGameDetailsBinding.inflate(inflater, container, false).apply {
            root.setBackgroundColor(viewModel.state.colorConfig.backgroundColor.toArgb())
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupObservers()
    }

    private fun setupObservers() {
        viewModel.state.loadingFlow
            .onEach {
                // The progress view tracks the flag directly, but content is only ever switched on
                // here: true shows the spinner and leaves content as it is, while false hides the
                // spinner and reveals content, which stays visible if loading turns true again.
                binding.progressView.root.isVisible = it
                if (!it) {
                    binding.content.isVisible = true
                }
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.effectFlow
            .onEach { effect ->
                when (effect) {
                    is CflGameDetailsEffect.ShareStory -> {
                        // When the fragment has no activity the share effect is dropped without a
                        // fallback.
                        activity?.shareContent(effect.story.url)
                    }
                    is CflGameDetailsEffect.OpenStory -> {
                        openStoryDetailsScreen(effect.story)
                    }
                }
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupView() {
        binding.toolbarCompose.setContent {
            val toolbarConfig = viewModel.toolbarConfig
            ToolbarGameStats(
                toolbarConfig,
                { viewModel.handleBaseEvent(VstBaseEvent.BackClicked) }
            )
        }

        binding.boxScoreCompose.setContent {
            // While boxScore is null this composes nothing, so the area stays empty until the
            // state holds a score.
            viewModel.state.boxScore?.let { boxScore ->
                BoxScore(
                    Modifier
                        .drawBehind {
                            // drawBehind comes before the padding modifiers, so the rectangle
                            // fills the padded margins as well as the score itself.
                            drawRect(viewModel.state.colorConfig.backgroundColor)
                        }
                        .padding(horizontal = 9.dp)
                        .padding(bottom = 15.dp)
                        .fillMaxWidth(),
                    viewModel.state.colorConfig,
                    boxScore
                )
            }
        }

        pagerAdapter = VstCflPagerAdapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle,
            tryGetCurrentSportApp()?.enableGameDetailsMediaTab ?: false
        )
        binding.viewpager.adapter = pagerAdapter

        // Titles are localized by position; any page past index 3 gets an empty title.
        TabLayoutMediator(binding.tabLayout, binding.viewpager) { tab, position ->
            tab.text = when (position) {
                0 -> getString(R.string.vst_matchup)
                1 -> getString(R.string.vst_Play_by_Play)
                2 -> getString(R.string.vst_player_stats)
                3 -> getString(R.string.vst_recap)
                else -> ""
            }
        }.attach()

        binding.viewpager.registerOnPageChangeCallback(pageChangeListener)
        binding.tabLayout.setBackgroundColor(viewModel.state.colorConfig.backgroundColor.toArgb())
    }

    /**
     * Built once with the fragment rather than per view, so the same instance that setupView
     * registers is the one onDestroyView unregisters.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // No event is logged unless gameData holds a GameDataModel, so a null or other value
            // skips analytics.
            val gameData = viewModel.gameData.value as? GameDataModel ?: return
            val isLive = viewModel.isLiveGame
            // Labels are fixed English strings for analytics, independent of the localized tab
            // titles. Positions above 3 report "Recap" with their real index: position 4 logs
            // ("Recap", 4).
            val tabLabel = when (position) {
                0 -> "Matchup"
                1 -> "Play-by-Play"
                2 -> "Player Stats"
                3 -> "Recap"
                else -> "Recap"
            }
            logMParticleEvent(
                VstMParticleManager.AnalyticsEvent.StatsMenuTabSelect(
                    VstAppManager.currentAppValue,
                    gameData,
                    isLive,
                    position,
                    tabLabel
                )
            )
        }
    }

    override fun onDestroyView() {
        // Unregistering before super keeps the callback from firing on a pager belonging to a
        // destroyed view, and the next setupView registers the same instance again on the new
        // pager.
        binding.viewpager.unregisterOnPageChangeCallback(pageChangeListener)
        super.onDestroyView()
    }
}
