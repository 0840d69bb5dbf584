/*
 * Hosts the my-info Compose screen in a fragment and turns view-model effects into navigation and
 * toasts. onCreate logs an mParticle view event. onViewCreated logs an analytics event, subscribes
 * to effects and only then asks the view model to load.
 */
package com.lanmefen.vzsportsapp.ui.myInfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.managers.VstAnalyticsManager
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.utils.getMyInfoViewModelProvider
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsapp.utils.deeplink.goBack

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VstMyInfoFragment : VstBaseFragment<VstMyInfoViewModel>(
    viewModelClass = VstMyInfoViewModel::class.java,
) {

    /**
     * Overrides the base fragment's factory, so the view model comes from
     * getMyInfoViewModelProvider.
     */
    override val viewModelFactory: ViewModelProvider.Factory = getMyInfoViewModelProvider()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logged in onCreate rather than per view creation, so a view rebuilt from the back stack
        // does not log it again.
        logMParticleEvent(VstMParticleManager.AnalyticsEvent.MyInfoScreenViewed(VstAppManager.currentAppValue))
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeContainerView(
            container = container,
        ) {
            MyInfoScreen(
                viewModel = viewModel,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.ProfileScreenViewed)

        // Observers are attached before loading starts, so the collector is already in place for
        // any effect the load emits.
        handleObservers()
        viewModel.loadData()
    }

    private fun handleObservers() {
        viewModel.effect
            .onEach {
                when (it) {
                    VstMyInfoEffect.GoToPreviousScreen -> {
                        goBack()
                    }

                    VstMyInfoEffect.ShowSuccessUpdateMessage -> {
                        Toast.makeText(
                            requireContext(),
                            "Saved",
                            Toast.LENGTH_SHORT,
                        )
                            .show()
                    }
                }
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

}
