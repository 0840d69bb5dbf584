/*
 * Hosts the NBA standings page inside the team pager. Its view is a Compose container that renders
 * NbaStandingsContent with the fragment's view model, which is built by the factory from
 * getVstNbaStandingsViewModelProvider. When the pager selects the page, onSelected forwards a
 * selection event to the view model and logs the standings view to two analytics managers.
 */
package com.lanmefen.vzsportsapp.ui.team.nbaStandings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.managers.VstAnalyticsManager
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.ui.team.VstTeamPagerFragment
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsapp.utils.getVstNbaStandingsViewModelProvider

class VstNbaStandingsFragment: VstBaseFragment<VstNbaStandingsViewModel>(VstNbaStandingsViewModel::class.java),
    VstTeamPagerFragment {

    override val viewModelFactory = getVstNbaStandingsViewModelProvider()

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeContainerView { NbaStandingsContent(viewModel) }
    }

    override fun onResume() {
        super.onResume()

        // Requests a new layout of the page's view, if one exists, on every resume.
        view?.requestLayout()
    }

    override fun onSelected() {
        viewModel.handleEvent(VstNbaStandingsEvent.OnFragmentSelected)

        // Analytics are logged on each selection, not once per creation, so switching back to this
        // tab logs again.
        VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.TeamsStandingsClicked)

        VstMParticleManager.logEvent(
            VstMParticleManager.AnalyticsEvent.StandingsViewed(
                VstAppManager.currentAppValue
            )
        )
    }
}
