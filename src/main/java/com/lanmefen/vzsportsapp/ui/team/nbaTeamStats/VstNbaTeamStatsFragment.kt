/*
 * Hosts the NBA team statistics page inside the team pager. It renders NbaTeamStatsCompose in a
 * Compose container bound to a view model built by the statistics factory. Analytics fire on two
 * paths: onResume logs the statistics-clicked event each time the fragment resumes. onSelected,
 * called through the pager interface, tells the view model the tab was selected and logs a viewed
 * event for the current app.
 */
package com.lanmefen.vzsportsapp.ui.team.nbaTeamStats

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
import com.lanmefen.vzsportsapp.utils.getNbaTeamStatisticsViewModelProvider

class VstNbaTeamStatsFragment : VstBaseFragment<VstNbaTeamStatsViewModel>(VstNbaTeamStatsViewModel::class.java),
VstTeamPagerFragment{
    override val viewModelFactory: ViewModelProvider.Factory = getNbaTeamStatisticsViewModelProvider()

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createComposeContainerView {
        NbaTeamStatsCompose(viewModel = viewModel)
    }


    override fun onResume() {
        super.onResume()
        VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.TeamsStatisticsClicked)
        // Skipped when the fragment has no view yet.
        view?.requestLayout()
    }

    override fun onSelected() {
        viewModel.handleEvent(VstNbaTeamStatsEvent.OnFragmentSelected)
        VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.StatisticViewed(VstAppManager.currentAppValue))
    }

}
