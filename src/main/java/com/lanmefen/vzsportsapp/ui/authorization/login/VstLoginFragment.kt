/*
 * Hosts the login screen. It takes its status-bar style and background color from the auth screen
 * config and logs a login-viewed analytics event. It renders LoginCompose inside a Compose
 * container. Once the view exists, it collects the view model's effect flow and turns each effect
 * into an analytics event plus navigation, or closes the auth flow.
 */
package com.lanmefen.vzsportsapp.ui.authorization.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsapp.utils.deeplink.closeAuthFlow
import com.lanmefen.vzsportsapp.utils.deeplink.openForgotPasswordScreen
import com.lanmefen.vzsportsapp.utils.deeplink.openSignUpScreen
import com.lanmefen.vzsportsapp.utils.getSignInViewModelFactory
import com.lanmefen.vzsportsframework.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Fragment displaying the login screen UI for users to sign in.
 */
class VstLoginFragment :
    VstBaseFragment<VstLoginViewModel>(
        viewModelClass = VstLoginViewModel::class.java
    ) {
    override val viewModelFactory: ViewModelProvider.Factory = getSignInViewModelFactory()

    override val useLightStatusBar: Boolean
        get() = VstAppManager.authScreenConfig.colorConfig.useLightTheme

    override val activityBackgroundColor: Color
        get() = VstAppManager.authScreenConfig.colorConfig.backgroundColor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, so it logs once per fragment instance rather than each time the
        // view is recreated.
        logMParticleEvent(VstMParticleManager.AnalyticsEvent.LoginViewed(VstAppManager.currentAppValue))
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        createComposeContainerView(viewModel.getState().authScreenState.colorConfig) {
            LoginCompose(viewModel)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupObservers relies on viewLifecycleOwner, which is only valid after the view has been
        // created, so it must run here and not in onCreate.
        setupObservers()
    }

    override val alertDialogRetryButtonText: String
        get() = getString(R.string.vst_ok)

    /**
     * Handles view model side effects while the view is active.
     */
    private fun setupObservers() {
        // flowWithLifecycle defaults to STARTED, so effects are handled only while the view is at
        // least started, and the job is cancelled with the view's lifecycle scope. Because
        // VstLoginEffect is sealed, adding a new effect makes this when fail to compile until it
        // gets a branch.
        viewModel.effectFlow
            .onEach { effect ->
                when (effect) {
                    VstLoginEffect.OpenForgotPasswordScreen -> {
                        logMParticleEvent(
                            VstMParticleManager.AnalyticsEvent.LoginForgotPasswordClicked(
                                VstAppManager.currentAppValue
                            )
                        )
                        openForgotPasswordScreen()
                    }

                    VstLoginEffect.OpenSignUpScreen -> {
                        logMParticleEvent(
                            VstMParticleManager.AnalyticsEvent.LoginCreateAccountClicked(
                                VstAppManager.currentAppValue
                            )
                        )

                        openSignUpScreen()
                    }

                    // Unlike the other branches, closing the auth flow logs no analytics event.
                    VstLoginEffect.CloseAuthFlow -> {
                        closeAuthFlow()
                    }
                }
            }.flowWithLifecycle(viewLifecycleOwner.lifecycle).launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
