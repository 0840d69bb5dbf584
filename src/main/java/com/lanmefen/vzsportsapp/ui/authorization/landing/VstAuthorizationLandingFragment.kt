/*
 * Hosts the authorization landing screen: it renders the Compose content bound to the view model,
 * logs screen-view analytics, and carries out the view model's effects. Effects arrive on
 * effectFlow and go to a browser, the login screen or loginByTm. loginByTm sends the sign-in
 * result back to the view model as a success or cancellation event.
 */
package com.lanmefen.vzsportsapp.ui.authorization.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.alnovex.emvenue.ignite.IgniteManager
import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.extensions.signInSuspend
import com.lanmefen.vzsportsapp.managers.VstAnalyticsManager
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.providers.Provider
import com.lanmefen.vzsportsapp.utils.getAuthorizationViewModelFactory
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsapp.utils.deeplink.openBrowserScreen
import com.lanmefen.vzsportsapp.utils.deeplink.openLoginScreen
import com.lanmefen.vzsportsframework.R

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VstAuthorizationLandingFragment :
    VstBaseFragment<VstAuthorizationLandingViewModel>(
        viewModelClass = VstAuthorizationLandingViewModel::class.java,
    ) {

    override val viewModelFactory: ViewModelProvider.Factory = getAuthorizationViewModelFactory()
    private val igniteManager: IgniteManager = Provider.managerProvider.igniteManager
    /**
     * Read on each access from the view model's state holder, while activityBackgroundColor reads
     * the global VstAppManager config instead.
     */
    override val useLightStatusBar: Boolean
        get() = viewModel.viewStateHolder.authScreenState.colorConfig.useLightTheme
    override val alertDialogRetryButtonText: String
        get() = getString(R.string.vst_ok)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged in onCreate, so it fires once per fragment instance and not again when only the
        // view is recreated, unlike LoginScreenViewed.
        logMParticleEvent(VstMParticleManager.AnalyticsEvent.AuthenticationViewed(VstAppManager.currentAppValue))
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createComposeContainerView(container = container) {
            AuthorizationLandingContent(viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fires on every view creation, including a return to this fragment from the back stack.
        logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.LoginScreenViewed)
        setupObservers()
    }

    override val activityBackgroundColor: Color
        get() = VstAppManager.authScreenConfig.colorConfig.backgroundColor

    private fun setupObservers() {
        // flowWithLifecycle collects only while the view is at least STARTED, and launchIn on the
        // view's scope stops collection when the view is destroyed, so no effect touches a dead
        // view.
        viewModel.effectFlow.onEach { effect ->
            when (effect) {
                is VstAuthorizationLandingEffect.OpenLink -> openBrowserScreen(effect.url)
                VstAuthorizationLandingEffect.OpenSinInScreen -> openLoginScreen()
                VstAuthorizationLandingEffect.LoginByTm -> loginByTm()
            }
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle).launchIn(viewLifecycleOwner.lifecycleScope)
    }

    // Signs in with Ticketmaster; a failed sign-in is reported as a cancellation.
    private fun loginByTm() {
        // Launched on the fragment's lifecycleScope rather than the view's, so sign-in outlives a
        // view recreation and ends only with the fragment.
        lifecycleScope.launchOnMainDispatcher {
            // Exceptions thrown here, including from requireActivity when the fragment is
            // detached, are reported as a cancellation.
            runCatching {
                val activity = requireActivity()

                igniteManager.signInSuspend(
                    activity = activity,
                ).onSuccess { token ->
                    viewModel.handleEvent(
                        event = VstAuthorizationLandingEvent.OnTmLoginSuccess(
                            data = token to igniteManager.getMemberInfo(requireActivity()),
                        ),
                    )
                }.onFailure {
                    // A failed Result from signInSuspend is sent as TmLoginCanceled with no
                    // message, so TmError never comes from here.
                    viewModel.handleEvent(event = VstAuthorizationLandingEvent.TmLoginCanceled)
                }
            }.onFailure {
                viewModel.handleEvent(event = VstAuthorizationLandingEvent.TmLoginCanceled)
            }
        }
    }
}
