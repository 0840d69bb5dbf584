/*
 * Shows the NHL team statistics page of the team pager as a Compose view backed by a view model
 * from the NHL statistics factory. On resume it logs a statistics analytics event and asks for a
 * layout pass. On pager selection it tells the view model first, then logs two mParticle events
 * for the current app.
 */
package com.lanmefen.vzsportsapp.ui.team.nhlTeamStats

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
import com.lanmefen.vzsportsapp.utils.getNhlTeamStatisticsViewModelProvider

class VstNhlTeamStatsFragment :
    VstBaseFragment<VstNhlTeamStatsViewModel>(VstNhlTeamStatsViewModel::class.java), VstTeamPagerFragment {

    override val viewModelFactory: ViewModelProvider.Factory = getNhlTeamStatisticsViewModelProvider()

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createComposeContainerView {
        NhlTeamStatsCompose(viewModel)
    }

    override fun onResume() {
        super.onResume()

        VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.TeamsStatisticsClicked)

        // Request layout
        view?.requestLayout()
    }

    /**
     * Pager selection is separate from onResume. The view model gets OnFragmentSelected before any
     * mParticle event is sent.
     */
    override fun onSelected() {
        viewModel.handleEvent(VstNhlTeamStatsEvent.OnFragmentSelected)
        // StatisticViewed goes straight to VstMParticleManager.logEvent, while the tab toggle goes
        // through the base class helper logMParticleEvent.
        VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.StatisticViewed(VstAppManager.currentAppValue))
        logMParticleEvent(
            VstMParticleManager.AnalyticsEvent.TeamTabToggle(
                VstAppManager.currentAppValue,
                "Stats"
            )
        )
    }
}
