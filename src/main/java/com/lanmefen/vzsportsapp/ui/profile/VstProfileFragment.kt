/*
 * Hosts the profile screen. It logs screen-view analytics when the fragment is created and renders
 * the Compose ProfileContent with the view model. Once the view exists, it collects two flows
 * bound to the view lifecycle. Profile data emissions are forwarded to the view model as
 * UserDataChanged events. Effects from the view model become navigation or alert dialogs, and the
 * confirm buttons of those dialogs call back into the view model's logout or deleteAccount.
 */
package com.lanmefen.vzsportsapp.ui.profile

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
import com.lanmefen.vzsportsapp.managers.VstUserManager
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsapp.utils.deeplink.openAuthorizationScreen
import com.lanmefen.vzsportsapp.utils.getProfileViewModelFactory
import com.lanmefen.vzsportsframework.R

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VstProfileFragment : VstBaseFragment<VstProfileViewModel>(
    VstProfileViewModel::class.java) {

    override val viewModelFactory: ViewModelProvider.Factory = getProfileViewModelFactory()

    /**
     * Refers to the VstUserManager object; only setupObservers reads it, to subscribe to profile
     * data changes.
     */
    private var userManager = VstUserManager

    /**
     * onCreate runs once per fragment instance, not once per view. Coming back from the back stack
     * with only the view rebuilt therefore logs neither analytics event again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logMParticleEvent(VstMParticleManager.AnalyticsEvent.ProfileScreenViewed(VstAppManager.currentAppValue))
        VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.SettingsScreenViewed)
    }

    /**
     * Wraps the Compose content in a container with a black background; ProfileContent gets the
     * view model, so it draws from the same instance the observers talk to.
     */
    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createComposeContainerView(
        container = container,
        backgroundColorRes = R.color.vst_black
    ) { ProfileContent(viewModel) }

    /**
     * Observers are set up here rather than in onCreate because viewLifecycleOwner is only
     * available once the view exists, and both collections are scoped to it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    private fun setupObservers() {
        // The emitted value itself is ignored; any emission just tells the view model to rebuild
        // from current user data. flowWithLifecycle defaults to STARTED, so collection stops when
        // the view is stopped and starts over when it is started again.
        userManager.profileDataFlow
            .onEach {
                viewModel.handleEvent(VstProfileEvent.UserDataChanged)
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // Effects are collected under the same view-lifecycle rules, so they are handled only
        // while the view is at least started.
        viewModel.effectFlow
            .onEach {
                when (it) {
                    // The login-click analytics event is logged here, when the effect arrives, and
                    // then the authorization screen opens.
                    VstProfileEffect.OpenAuthScreen -> {
                        logMParticleEvent(VstMParticleManager.AnalyticsEvent.ProfileLoginClicked(VstAppManager.currentAppValue))
                        openAuthorizationScreen()
                    }
                    VstProfileEffect.AskForLogout -> {
                        // Logout happens only from the positive button; both buttons dismiss the
                        // dialog first, and Cancel does nothing else.
                        showAlertDialog(
                            getString(R.string.vst_logout),
                            getString(R.string.vst_logout_confirm_message),
                            getString(R.string.vst_logout),
                            getString(R.string.vst_cancel),
                            onPositive = {
                                it.dismiss()
                                viewModel.logout()
                            },
                            onNegative = {
                                it.dismiss()
                            })
                    }
                    VstProfileEffect.AskForDeleteAccount -> {
                        // Account deletion is requested only after the user confirms in this
                        // dialog; Cancel just dismisses it.
                        showAlertDialog(
                            getString(R.string.vst_delete_account_title),
                            getString(R.string.vst_delete_account_message),
                            getString(R.string.vst_delete),
                            getString(R.string.vst_cancel),
                            onPositive = {
                                it.dismiss()
                                viewModel.deleteAccount()
                            },
                            onNegative = {
                                it.dismiss()
                            })
                    }
                    is VstProfileEffect.DeleteAccountResult -> {
                        // Shows an empty title and a single OK button with no callback; isSuccess
                        // only chooses which message text is shown.
                        showAlertDialog(
                            "",
                            getString(if (it.isSuccess) R.string.vst_delete_account_success else R.string.vst_delete_account_failed),
                            getString(R.string.vst_ok))
                    }
                }
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
