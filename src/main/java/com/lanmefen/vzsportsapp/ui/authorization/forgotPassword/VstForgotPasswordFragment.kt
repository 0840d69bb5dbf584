/*
 * Hosts the forgot-password screen as a Compose view inside VstBaseFragment, with its view model
 * built by forgotPasswordViewModelFactory. The status bar style and the activity background follow
 * the auth screen color config, and alert retry buttons use the OK string. The Compose content
 * receives the view model itself.
 */
package com.lanmefen.vzsportsapp.ui.authorization.forgotPassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModelProvider
import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsapp.utils.forgotPasswordViewModelFactory
import com.lanmefen.vzsportsframework.R

class VstForgotPasswordFragment :
    VstBaseFragment<VstForgotPasswordViewModel>(VstForgotPasswordViewModel::class.java) {

    override val viewModelFactory: ViewModelProvider.Factory = forgotPasswordViewModelFactory
    override val alertDialogRetryButtonText: String
        get() = getString(R.string.vst_ok)
    override val useLightStatusBar: Boolean
        get() = VstAppManager.authScreenConfig.colorConfig.useLightTheme
    override val activityBackgroundColor: Color
        get() = VstAppManager.authScreenConfig.colorConfig.backgroundColor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged in onCreate, so the viewed event fires once per fragment creation rather than
        // once per view inflation.
        logMParticleEvent(VstMParticleManager.AnalyticsEvent.ForgotPasswordViewed(VstAppManager.currentAppValue))
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Colors the container from the view model state's auth config, which the state took from
        // VstAppManager when it was built.
        return createComposeContainerView(
            viewModel.state.authScreenState.colorConfig,
        ) {
            ForgotPasswordContent(viewModel)
        }
    }

}
