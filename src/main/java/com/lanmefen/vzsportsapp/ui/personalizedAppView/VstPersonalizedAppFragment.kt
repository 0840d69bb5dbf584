/*
 * Hosts the personalized app screen as a Compose view and turns view-model effects into
 * navigation. onCreateContentView renders PersonalizedAppContent with the fragment's view model,
 * and onViewCreated then starts collecting its effectFlow, mapping GoBack to goBack().
 */
package com.lanmefen.vzsportsapp.ui.personalizedAppView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.utils.personalizedAppViewModelProvider
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsapp.utils.deeplink.goBack

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VstPersonalizedAppFragment :
    VstBaseFragment<VstPersonalizedAppViewViewModel>(VstPersonalizedAppViewViewModel::class.java) {

    /**
     * The view model class passed to the base constructor is built through this factory.
     */
    override val viewModelFactory: ViewModelProvider.Factory = personalizedAppViewModelProvider

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createComposeContainerView {
            PersonalizedAppContent(viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here, not earlier, because collection is tied to viewLifecycleOwner, which exists
        // only once the view does.
        setupObservers()
    }

    /**
     * Collection pauses below STARTED and is cancelled when the view is destroyed.
     */
    private fun setupObservers() {
        // Observe the one-off effects emitted by the view model while the view is alive
        viewModel.effectFlow.onEach { effect ->
            when (effect) {
                is PersonalizedAppViewEffect.GoBack -> goBack()
            }
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle).launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
