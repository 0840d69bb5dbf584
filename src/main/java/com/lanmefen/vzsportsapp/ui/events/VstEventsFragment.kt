/*
 * Hosts the events screen by putting a Compose container in the fragment view, which renders
 * EventsContent from the view model's state. Once the view exists, it logs a screen-view analytics
 * event. It then collects the view model's effect flow and turns each effect into navigation. The
 * view model is created by the base fragment, using the factory supplied here.
 */
package com.lanmefen.vzsportsapp.ui.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.managers.VstAnalyticsManager
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsapp.utils.deeplink.openEventDetails
import com.lanmefen.vzsportsapp.utils.eventsViewModelFactory
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VstEventsFragment : VstBaseFragment<VstEventsViewModel>(VstEventsViewModel::class.java) {

    override val viewModelFactory: ViewModelProvider.Factory = eventsViewModelFactory

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createComposeContainerView(container = container) {
            EventsContent(state = viewModel.state)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs each time the view is created, so a view that is created again logs the event
        // again.
        VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.EventScreenViewed)
        setupObservers()
    }

    private fun setupObservers() {
        // Collection is tied to the view lifecycle. flowWithLifecycle pauses it below STARTED, and
        // launchIn on the view's scope cancels it when the view is destroyed, so navigation never
        // runs without a live view.
        viewModel.effectFlow.onEach { effect ->
            when (effect) {
                is VstEventsEffect.OpenEventDetails -> {
                    // The deeplink helper takes the event id as a string.
                    openEventDetails(effect.event.id.toString())
                }

                else -> {}
            }
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle).launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
