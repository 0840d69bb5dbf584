/*
 * Shows the roster page of the team pager as a Compose view backed by the roster view model. Pager
 * selection reaches the view model as OnFragmentSelected. The view model answers with
 * VstRosterEffect values on effectFlow, which this fragment collects to open player details.
 * Resume logs a roster analytics event and requests layout.
 */
package com.lanmefen.vzsportsapp.ui.team.roster

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.managers.VstAnalyticsManager
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.ui.team.VstTeamPagerFragment
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsapp.utils.deeplink.openPlayerDetails
import com.lanmefen.vzsportsapp.utils.getRosterViewModelProvider
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VstRosterFragment : VstBaseFragment<VstRosterViewModel>(VstRosterViewModel::class.java),
    VstTeamPagerFragment {

    override val viewModelFactory: ViewModelProvider.Factory = getRosterViewModelProvider()

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createComposeContainerView {
        RosterContent(viewModel = viewModel)
    }

    override fun onResume() {
        super.onResume()

        VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.TeamsRosterClicked)

        // Request layout
        view?.requestLayout()
    }

    /**
     * Observers are set up here rather than in onCreateContentView because they bind to
     * viewLifecycleOwner, which exists only once the view has been created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupObservers()
    }

    // Method to invoke when the parent selects this fragment/list.
    override fun onSelected() {
        viewModel.handleEvent(VstRosterEvent.OnFragmentSelected)
        // TeamTabSelect and TeamTabToggle both carry the tab label "Roster", and RosterViewed
        // follows them, all tagged with the current app value.
        logMParticleEvent(VstMParticleManager.AnalyticsEvent.TeamTabSelect(VstAppManager.currentAppValue, "Roster"))
        logMParticleEvent(VstMParticleManager.AnalyticsEvent.TeamTabToggle(VstAppManager.currentAppValue, "Roster"))
        logMParticleEvent(VstMParticleManager.AnalyticsEvent.RosterViewed(VstAppManager.currentAppValue))
    }

    private fun setupObservers() {
        // flowWithLifecycle collects only while the view lifecycle is at least STARTED. Launching
        // in the view's lifecycleScope ends collection when the view is destroyed, so a recreated
        // view collects afresh through onViewCreated.
        viewModel.effectFlow.onEach { effect ->
            when (effect) {
                is VstRosterEffect.OpenPlayerDetails -> openPlayerDetails(selectedPlayerId = effect.selectedId)
            }
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
