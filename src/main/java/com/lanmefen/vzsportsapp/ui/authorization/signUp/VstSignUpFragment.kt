/*
 * Hosts the sign-up screen. It logs two analytics events on creation, renders the Compose content
 * bound to the view model, and turns the view model's one-shot effects into closing the flow or
 * showing dialogs. Dialog confirmations go back to the view model as events, so the view model
 * picks the next step. Effect observation starts in onViewCreated and is tied to the view
 * lifecycle.
 */
package com.lanmefen.vzsportsapp.ui.authorization.signUp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmefen.vzsportsframework.R
import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.utils.signUpViewModelFactory
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsapp.utils.deeplink.closeAuthFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class VstSignUpFragment : VstBaseFragment<VstSignUpViewModel>(VstSignUpViewModel::class.java) {

    override val viewModelFactory: ViewModelProvider.Factory = signUpViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged in onCreate, so both events fire again when the fragment is recreated but not
        // when only its view is rebuilt.
        logMParticleEvent(VstMParticleManager.AnalyticsEvent.CreateAccountViewed(VstAppManager.currentAppValue))
        logMParticleEvent(VstMParticleManager.AnalyticsEvent.EnrollmentCreateAccountPage())
    }

    /**
     * The color config is read from the view model's state once, when the view is built;
     * SignUpContent reads the view model directly.
     */
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createComposeContainerView(
            viewModel.state.authScreenState.colorConfig,
            content = { SignUpContent(viewModel) }
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    private fun setupObservers() {
        // flowWithLifecycle collects only while the view is at least STARTED, and launchIn ties
        // the job to the view scope, so a rebuilt view does not add a second collector.
        viewModel.effectFlow
            .onEach { effect ->
                when (effect) {
                    is VstSignUpEffect.CloseAuthFlow -> closeAuthFlow()
                    is VstSignUpEffect.ShowConfirmEmailDialog -> showConfirmEmailDialog(effect.email)
                    is VstSignUpEffect.ShowSuccessDialog -> showSuccessDialog()
                }
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Only the positive button sends an event; choosing the negative button sends nothing to the
     * view model.
     */
    private fun showConfirmEmailDialog(email: String) {
        showAlertDialog(
            title = getString(R.string.vst_plase_confirm_your_email),
            message = getString(R.string.vst_confirm_email_message, email),
            positiveButtonText = getString(R.string.vst_yes_continue),
            negativeButtonText = getString(R.string.vst_no_go_back),
            onPositive = { _ -> viewModel.handleEvent(VstSignUpEvent.OnContinueEmailConfirmDialogClicked) }
        )
    }

    /**
     * There is no negative button, so the positive callback is the only way this dialog reports
     * back.
     */
    private fun showSuccessDialog() {
        showAlertDialog(
            title = "",
            message = getString(R.string.vst_you_ve_successfully_created_an_account),
            positiveButtonText = getString(R.string.vst_continue),
            onPositive = { _ -> viewModel.handleEvent(VstSignUpEvent.OnContinueSucessDialogClicked) }
        )
    }

    override val alertDialogRetryButtonText: String
        get() = getString(R.string.vst_ok)

    /**
     * These getters read VstAppManager.authScreenConfig on each access, not the view model state
     * that colors the Compose container.
     */
    override val useLightStatusBar: Boolean
        get() = VstAppManager.authScreenConfig.colorConfig.useLightTheme

    override val activityBackgroundColor: Color
        get() = VstAppManager.authScreenConfig.colorConfig.backgroundColor
}
