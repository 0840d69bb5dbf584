/*
 * Hosts the schedule screen as a Compose view backed by ScheduleViewModel, which is built with the
 * schedule factory. Creation logs a schedule-viewed mParticle event, and view creation logs a
 * screen-viewed analytics event. After that, the view model's effects are collected while the view
 * is active, and OpenGameDetails becomes navigation to that game.
 */
package com.lanmefen.vzsportsapp.ui.schedule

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
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsapp.utils.deeplink.openGameDetails
import com.lanmefen.vzsportsapp.utils.getScheduleViewModelProvider
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VstScheduleFragment : VstBaseFragment<ScheduleViewModel>(ScheduleViewModel::class.java) {

    override val viewModelFactory: ViewModelProvider.Factory = getScheduleViewModelProvider()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Placed in onCreate, this fires once per fragment creation, not again when only the view
        // is recreated.
        logMParticleEvent(VstMParticleManager.AnalyticsEvent.ScheduleViewed(VstAppManager.currentAppValue))
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return this.createComposeContainerView(container = container) {
            TeamScheduleContent(viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.EventScreenViewed)

        // Runs after super.onViewCreated, once viewLifecycleOwner exists for the new view.
        setupObservers()
    }

    private fun setupObservers() {
        // flowWithLifecycle pauses collection below STARTED, and the viewLifecycleOwner scope
        // cancels it when the view is destroyed, so effects never reach a dead view.
        viewModel.effectFlow.onEach { effect ->
            when (effect) {
                is ScheduleEffect.OpenGameDetails -> this.openGameDetails(effect.gameId)
            }
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
