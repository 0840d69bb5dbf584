/*
 * Hosts the team statistics page within the team pager, showing Compose content bound to a view
 * model from the statistics factory. Each resume logs a statistics analytics event and requests
 * relayout. Selection forwards an event to the view model and sends two mParticle events.
 */
package com.lanmefen.vzsportsapp.ui.team.statistics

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
import com.lanmefen.vzsportsapp.utils.getStatisticsViewModelProvider

class VstStatisticsFragment : VstBaseFragment<VstStatisticsViewModel>(VstStatisticsViewModel::class.java),
    VstTeamPagerFragment {

    override val viewModelFactory: ViewModelProvider.Factory = getStatisticsViewModelProvider()

    override fun onCreateContentView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createComposeContainerView {
        StatisticsContent(viewModel)
    }

    override fun onResume() {
        super.onResume()
        VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.TeamsStatisticsClicked)
        // The safe call skips relayout when no root view exists yet, and otherwise re-measures it
        // on every resume.
        view?.requestLayout()
    }

    /**
     * Distinct from onResume: notifies the view model first, then logs a tab-select event labelled
     * Statistics and a statistic-viewed event, both for the current app.
     */
    override fun onSelected() {
        viewModel.handleEvent(VstStatisticsEvent.OnFragmentSelected)
        logMParticleEvent(
            VstMParticleManager.AnalyticsEvent.TeamTabSelect(
                VstAppManager.currentAppValue,
                "Statistics"
            )
        )
        logMParticleEvent(
            VstMParticleManager.AnalyticsEvent.StatisticViewed(
                VstAppManager.currentAppValue
            )
        )
    }
}
