/*
 * Shows stat leaders as a Compose page of the team pager, built over the base fragment's view
 * model from the shared stat leaders factory, and passes pager selection to that view model as an
 * event.
 */
package com.lanmefen.vzsportsapp.ui.team.statLeaders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.managers.VstAnalyticsManager
import com.lanmefen.vzsportsapp.ui.team.VstTeamPagerFragment
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsapp.utils.statLeadersViewModelProvider

class VstStatLeadersFragment : VstBaseFragment<VstStatLeadersViewModel>(VstStatLeadersViewModel::class.java),
    VstTeamPagerFragment {

    override val viewModelFactory: ViewModelProvider.Factory = statLeadersViewModelProvider

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createComposeContainerView {
        StatsLeaderContent(viewModel)
    }

    override fun onResume() {
        super.onResume()
        // Logs on every resume, so each return to this page counts again.
        VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.TeamsStatisticsClicked)
        view?.requestLayout()
    }

    /**
     * Pager hook that only forwards the selection and leaves the response to the view model.
     */
    override fun onSelected() {
        viewModel.handleEvent(VstStatLeadersEvent.OnFragmentSelected)
    }
}
