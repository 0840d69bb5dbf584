/*
 * Validates the forgot-password email and asks ForgotPasswordUseCase to send a reset link. Events
 * arrive through handleEvent on the main dispatcher. An edit copies the email into the state
 * holder. A reset tap logs analytics, then checks connectivity and the email format before making
 * the IO request. The state holder's email and isLoading fields are shared between these steps.
 */
package com.lanmefen.vzsportsapp.ui.authorization.forgotPassword

import android.util.Patterns
import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.managers.VstAnalyticsManager
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.models.sealed.VstInputType
import com.lanmefen.vzsportsapp.useCases.auth.ForgotPasswordUseCase
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import com.lanmefen.vzsportsapp.utils.connection.NetworkStatus

class VstForgotPasswordViewModel(
    private val forgotPasswordUseCase: ForgotPasswordUseCase,
    networkConnectivityService: NetworkConnectivityService
) : VstBaseViewModel(networkConnectivityService = networkConnectivityService) {

    /**
     * Built once from the auth config that is current at construction; it is not refreshed later.
     */
    val state: VstForgotPasswordViewStateHolder = VstForgotPasswordViewStateHolder(VstAppManager.authScreenConfig)

    fun handleEvent(event: VstForgotPasswordEvent) {
        launchOnMainDispatcher {
            when (event) {
                is VstForgotPasswordEvent.InputChanged -> handleInput(event.inputType)
                VstForgotPasswordEvent.ResetPasswordClicked -> {
                    logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.ResetPassword)
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.ForgotPasswordResetPasswordClicked(VstAppManager.currentAppValue)
                    )
                    validateData()
                }
            }
        }
    }

    private fun handleInput(input: VstInputType.Email) {
        state.email = input.value
    }

    private fun validateData() {
        // Only an explicit Disconnected status stops the request; a missing service or any other
        // status lets validation continue.
        if (networkConnectivityService?.networkStatus?.value == NetworkStatus.Disconnected) {
            showNoInternetConnectionError()
        } else {
            val errorText =
                when {
                    state.email.isBlank() -> "Email is required"
                    !Patterns.EMAIL_ADDRESS.matcher(state.email).matches() -> "Invalid email address"
                    else -> ""
                }

            if (errorText.isBlank()) {
                resetPassword()
            } else {
                error(errorText)
            }
        }
    }

    private fun resetPassword() = launchOnIODispatcher {
        // Loading is set before the call and cleared in either the success branch or the failure
        // branch below.
        state.isLoading = true
        forgotPasswordUseCase.invoke(email = state.email).apply {
            if (isSuccess) {
                infoForUser(
                    "",
                    "A link to reset your password has been sent to your email account."
                )
                state.isLoading = false
            }
            exceptionOrNull()?.let {
                error(it)
                state.isLoading = false
            }
        }
    }

    /**
     * Overridden as a no-op, so a retry does nothing on this screen.
     */
    override fun retryAction(isPullToRefresh: Boolean) = Unit
}
