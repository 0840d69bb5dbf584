/*
 * Shows a team screen with a Compose toolbar above tabs that page through ViewPager2 and get their
 * labels from TabLayoutMediator. The tab list is built once, from the current app configuration,
 * when the fragment is constructed. That same list drives the pager adapter, the tab titles and
 * the lookup of a tab requested through the navigation arguments. Page changes go from the pager
 * callback into currentPageState, and an observer that is active only while the view is started
 * tells the matching child page it was selected.
 */
package com.lanmefen.vzsportsapp.ui.team

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory as factoryOf
import com.google.android.material.tabs.TabLayoutMediator
import com.lanmefen.vzsportsapp.managers.VstAnalyticsManager
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsapp.models.sealed.SportType
import com.lanmefen.vzsportsapp.ui.shared.ToolbarSponsorTeamLogoWithBack
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsframework.R
import com.lanmefen.vzsportsframework.databinding.VstFragmentTeamBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class VstTeamFragment :
    VstBaseFragment<VstTeamViewModel>(VstTeamViewModel::class.java) {

    // The view model reads the requested tab from the navigation arguments.
    override val viewModelFactory: ViewModelProvider.Factory = factoryOf {
        initializer { VstTeamViewModel(createSavedStateHandle()) }
    }

    private lateinit var binding: VstFragmentTeamBinding
    private lateinit var pagerAdapter: VstTeamPagerAdapter

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VstFragmentTeamBinding.inflate(inflater, container, false)
        // The root takes the toolbar colour, so the top padding added for the status bar in
        // applyWindowsInsets shows that colour too.
        binding.root.setBackgroundColor(VstAppManager.colorConfigValue.toolbarColor.toArgb())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.TeamsScreenViewed)
        setupView()
        applyWindowsInsets()
        setupPager()
        setupObservers()
    }

    override fun onResume() {
        super.onResume()
        view?.requestLayout()
    }

    override fun onDestroyView() {
        // The callback reads viewLifecycleOwner, which throws once the view is gone, so it must be
        // removed before the view is destroyed.
        binding.viewpager.unregisterOnPageChangeCallback(pageChangeListener)
        super.onDestroyView()
    }


    private fun setupObservers() {
        // The initial -1 means no page yet and is skipped. Because the source is a StateFlow
        // collected only while STARTED, the latest position is replayed whenever the view starts
        // again, so the current page's onSelected runs again when the user returns.
        currentPageState.onEach { pos ->
            if(pos >= 0)
                runCatching {
                    // FragmentStateAdapter tags its fragments "f" plus the item id, which by
                    // default equals the position, so page 2 is found as "f2". Any failure here is
                    // swallowed by runCatching.
                    val f = childFragmentManager.findFragmentByTag("f$pos") as? VstTeamPagerFragment
                    f?.onSelected()
                }
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun applyWindowsInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            view?.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    private fun setupView() {
        binding.toolbarCompose.setContent {
            val config = viewModel.state.toolbarConfigFlow.collectAsState().value
            ToolbarSponsorTeamLogoWithBack(
                toolbarConfig = config,
                onBackClicked = { viewModel.handleBaseEvent(VstBaseEvent.BackClicked) },
                onSponsorClicked = {
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.BannerClicked("Team",
                            "Navbar", it, VstAppManager.currentAppValue))
                    viewModel.handleBaseEvent(
                        VstBaseEvent.OnMenuItemClicked(it)
                    )
                }
            )
        }
    }

    private fun setupPager() {
        val availableTabs = availableTabs
        // When there is no current app, or it is not a sport app, the pager falls back to MLS.
        val sportType = (VstAppManager.currentAppValue?.tryTakeAsSport())?.sportType ?: SportType.MLS
        pagerAdapter = VstTeamPagerAdapter(availableTabs, sportType, childFragmentManager, lifecycle)
        binding.tabLayout.pager = binding.viewpager
        binding.viewpager.adapter = pagerAdapter
        binding.viewpager.registerOnPageChangeCallback(pageChangeListener)
        // Titles are read by position from the same list given to the adapter, so tab labels and
        // pages stay aligned.
        TabLayoutMediator(binding.tabLayout, binding.viewpager) { tab, position ->
            tab.text = getString(availableTabs[position])
        }.attach()
        viewLifecycleOwner.lifecycleScope.launch {
            // Running in the view's scope means a selection that is still waiting is cancelled if
            // the view is destroyed first.
            delay(100)
            selectPendingTab()
        }
    }

    private fun selectPendingTab() {
        val tabToSelect = viewModel.getTabToSelect()
        // Names that are unknown or null, "leaders" included, leave the default first tab
        // selected.
        val resId = when(tabToSelect) {
            "roster" -> R.string.vst_roster
            "statistics" -> R.string.vst_statistics
            "staff" -> R.string.vst_staff
            "standings" -> R.string.vst_standings
            else -> return
        }
        // With tabs [roster, statistics, standings], "standings" gives position 2. A tab that is
        // not enabled gives -1, and nothing is selected.
        val pos = availableTabs.indexOf(resId).takeIf { it >= 0 } ?: return
        binding.tabLayout.getTabAt(pos)?.select()
        binding.viewpager.setCurrentItem(pos)
    }

    /**
     * A StateFlow drops a value equal to its current one, so selecting the same position twice
     * reaches the observer only once.
     */
    val currentPageState = MutableStateFlow(-1/*NONE*/)
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            viewLifecycleOwner.lifecycleScope.launch {
                currentPageState.emit(position)
            }
        }
    }

    /**
     * Runs at construction, so it reflects the app configuration at that moment. Roster always
     * comes first, then any of statistics, leaders (NBA only), standings and staff, in that order.
     * An NBA app with statistics and staff enabled gets [roster, statistics, leaders, staff].
     */
    private val availableTabs: List<Int> = buildList {
        val currentAppValue = VstAppManager.currentAppValue
        val currentSportApp = currentAppValue as? AppConfiguration.SportApp
        //ROSTER is present by default
        add(R.string.vst_roster)
        if (currentSportApp?.isStatisticsEnabled == true) {
            add(R.string.vst_statistics)
        }
        if (tryGetCurrentSportApp()?.sportType == SportType.NBA) {
            add(R.string.vst_leaders)
        }
        if (currentSportApp?.isStandingsEnabled == true) {
            add(R.string.vst_standings)
        }
        if (currentSportApp?.isStaffEnabled == true) {
            add(R.string.vst_staff)
        }
    }


}
