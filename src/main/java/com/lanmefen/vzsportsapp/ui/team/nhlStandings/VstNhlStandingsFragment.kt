/*
 * Hosts the NHL standings screen as a team pager page. Its content view is a Compose container
 * that draws NhlStandingsContent against the view model, which is built through the factory from
 * getVstNhlStandingsViewModelProvider. When the pager selects this page, onSelected first passes a
 * selection event to the view model and then logs analytics.
 */
package com.lanmefen.vzsportsapp.ui.team.nhlStandings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.managers.VstAnalyticsManager
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.ui.team.VstTeamPagerFragment
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsapp.utils.getVstNhlStandingsViewModelProvider

class VstNhlStandingsFragment : VstBaseFragment<VstNhlStandingsViewModel>(VstNhlStandingsViewModel::class.java), VstTeamPagerFragment {
    override val viewModelFactory: ViewModelProvider.Factory = getVstNhlStandingsViewModelProvider()

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createComposeContainerView { NhlStandingsContent(viewModel)}

    override fun onResume() {
        super.onResume()

        // Requests a new layout pass of the root view on every resume, and does nothing while no
        // view exists.
        view?.requestLayout()
    }

    override fun onSelected() {
        viewModel.handleEvent(VstNhlStandingsEvent.OnFragmentSelected)

        VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.TeamsStandingsClicked)

        // Logs the analyticsName of the segment held in the view state, which starts as Division,
        // so an untouched screen reports "Division".
        VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.StandingsViewed(VstAppManager.currentAppValue, viewModel.viewStateHolder.currentSegmentType.analyticsName))
        logMParticleEvent(VstMParticleManager.AnalyticsEvent.TeamTabToggle(VstAppManager.currentAppValue, "Standings"))
    }
}
