/*
 * Hosts the player details Compose screen in a fragment and turns the view model's one-shot
 * effects into navigation and browser launches. The content view renders PlayerDetailsScreen with
 * the view model. Once the view exists, the effect flow is collected. Back effects navigate back,
 * and web and social effects both open their URL externally.
 */
package com.lanmefen.vzsportsapp.ui.playerDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.extensions.openExternalBrowser
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsapp.utils.deeplink.goBack
import com.lanmefen.vzsportsapp.utils.playerDetailsViewModelProvider
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VstPlayerDetailsFragment :
    VstBaseFragment<VstPlayerDetailsViewModel>(viewModelClass = VstPlayerDetailsViewModel::class.java) {

    override val viewModelFactory: ViewModelProvider.Factory = playerDetailsViewModelProvider

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createComposeContainerView(container = container) {
        PlayerDetailsScreen(viewModel)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    private fun setupObservers() {
        // Collection is tied to the view lifecycle: flowWithLifecycle pauses it below STARTED, and
        // the view lifecycle scope cancels it when the view is destroyed.
        viewModel
            .effectFlow
            .onEach { state ->
                when (state) {
                    is VstPlayerDetailsEffect.OnBackClicked -> goBack()
                    is VstPlayerDetailsEffect.OpenWebBrowser -> {
                        // If the fragment has no activity, the URL is silently dropped.
                        activity?.openExternalBrowser(state.url)
                    }
                    is VstPlayerDetailsEffect.OnSocialClicked -> {
                        activity?.openExternalBrowser(state.url)
                    }
                }
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
