/*
 * Shows the staff tab of the team pager as Compose content bound to VstStaffViewModel, which is
 * built by the staff view-model factory. When the tab is selected, the fragment sends
 * OnFragmentSelected to the view model and logs three mParticle events. Each resume logs a
 * separate analytics event. The view model talks back through effects, which are collected only
 * while the view lifecycle is at least started and which open the staff details screen.
 */
package com.lanmefen.vzsportsapp.ui.team.staff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.managers.VstAnalyticsManager
import com.lanmefen.vzsportsapp.managers.VstAnalyticsManager.VstAnalyticsEvent
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager.AnalyticsEvent
import com.lanmefen.vzsportsapp.ui.team.VstTeamPagerFragment
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsapp.utils.deeplink.openStaffDetails
import com.lanmefen.vzsportsapp.utils.getStaffViewModelProvider
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VstStaffFragment : VstBaseFragment<VstStaffViewModel>(VstStaffViewModel::class.java),
    VstTeamPagerFragment {
    override val viewModelFactory: ViewModelProvider.Factory = getStaffViewModelProvider()

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        createComposeContainerView { StaffContent(viewModel = viewModel) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs here and not in onCreate because observing needs viewLifecycleOwner, which
        // exists only once the view is created.
        setupObservers()
    }

    override fun onResume() {
        super.onResume()
        // Log analytics event
        VstAnalyticsManager.logAnalytics(VstAnalyticsEvent.TeamsStaffClicked)
        view?.requestLayout()
    }

    override fun onSelected() {
        viewModel.handleEvent(VstStaffEvent.OnFragmentSelected)

        // ===== Track Events for the MPARTICLE ANALYTICS =====
        logMParticleEvent(
            AnalyticsEvent.TeamTabSelect(
                appConfiguration = VstAppManager.currentAppValue, destination = "Staff"
            )
        )
        logMParticleEvent(
            AnalyticsEvent.TeamTabToggle(
                appConfiguration = VstAppManager.currentAppValue, tabName = "Staff"
            )
        )
        logMParticleEvent(
            AnalyticsEvent.StaffViewed(
                appConfiguration = VstAppManager.currentAppValue
            )
        )
    }

    private fun setupObservers() {
        // Launching in the view lifecycle scope cancels this collection when the view is
        // destroyed, so a recreated view does not leave a second collector running.
        viewModel.effectFlow.onEach { effect ->
            when (effect) {
                is VstStaffEffect.OpenStaffDetails -> openStaffDetails(effect.selectedId)
            }
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
