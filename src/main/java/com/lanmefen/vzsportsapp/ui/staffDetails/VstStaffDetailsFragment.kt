/*
 * Shows the staff details screen as Compose content inside a fragment and turns one-off view model
 * effects into navigation. The view model comes from the base fragment through the given factory.
 * Effects are collected only while the view lifecycle is at least started, and each one either
 * goes back or opens a URL in an external browser.
 */
package com.lanmefen.vzsportsapp.ui.staffDetails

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
import com.lanmefen.vzsportsapp.utils.staffDetailsViewModelProvider
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VstStaffDetailsFragment : VstBaseFragment<VstStaffDetailsViewModel>(VstStaffDetailsViewModel::class.java) {
    override val viewModelFactory: ViewModelProvider.Factory = staffDetailsViewModelProvider
    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createComposeContainerView(container = container) {
            StaffDetailsScreen(viewModel = viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is scoped to the view lifecycle, so it stops when the view is destroyed and
        // starts again with a new view.
        observeEffects()
    }

    private fun observeEffects() {
        // Both URL effects take the same path; when the fragment has no activity the call is
        // skipped and that effect is lost.
        viewModel.effectFlow.onEach { effect ->
            when (effect) {
                is VstStaffDetailsEffect.OnBackClicked -> goBack()

                is VstStaffDetailsEffect.OpenWebBrowser -> activity?.openExternalBrowser(effect.url)

                is VstStaffDetailsEffect.OnSocialClicked -> activity?.openExternalBrowser(effect.url)
            }
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
