/*
 * Shows the standings screen as Compose content tied to a view model built by the standings
 * factory, and reports analytics. onResume logs an analytics event each time the page comes back.
 * onSelected comes from the team pager interface. It tells the view model that the page was
 * selected, then logs two mParticle events.
 */
package com.lanmefen.vzsportsapp.ui.team.standings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.managers.VstAnalyticsManager
import com.lanmefen.vzsportsapp.managers.VstAnalyticsManager.VstAnalyticsEvent
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager.AnalyticsEvent
import com.lanmefen.vzsportsapp.ui.team.VstTeamPagerFragment
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsapp.utils.standingsViewModelProvider

class VstStandingsFragment :
    VstBaseFragment<VstStandingsViewModel>(VstStandingsViewModel::class.java),
    VstTeamPagerFragment {

    override val viewModelFactory: ViewModelProvider.Factory = standingsViewModelProvider

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createComposeContainerView {
        // The fragment's whole view is one Compose container, and its content receives the view
        // model.
        StandingsContent(viewModel)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first display, so each return to the page logs
        // again.
        VstAnalyticsManager.logAnalytics(VstAnalyticsEvent.TeamsStandingsClicked)
        // Force a fresh layout pass of the page when it resumes
        view?.requestLayout()
    }

    override fun onSelected() {
        // The view model is notified before any mParticle logging, so it gets the event even if a
        // later log call throws.
        viewModel.handleEvent(VstStandingsEvent.OnFragmentSelected)
        // Both mParticle events read VstAppManager.currentAppValue at the moment of selection.
        logMParticleEvent(AnalyticsEvent.TeamTabSelect(
            appConfiguration = VstAppManager.currentAppValue,
            destination = "Standings"
        ))
        logMParticleEvent(AnalyticsEvent.StandingsViewed(appConfiguration = VstAppManager.currentAppValue))
    }
}
