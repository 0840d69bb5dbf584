/*
 * Drives the login screen. UI events arrive through handleEvent, typed text is copied into the
 * state holder, and a sign-in tap logs analytics, then checks connectivity and the form. After
 * that it runs sign-in, the profile fetch and the local profile update in turn. One-off navigation
 * actions go out through effectFlow, while loading, email and password live in the state holder
 * the screen reads.
 */
package com.lanmefen.vzsportsapp.ui.authorization.login

import android.util.Patterns
import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.managers.VstAnalyticsManager
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.models.sealed.VstInputType
import com.lanmefen.vzsportsapp.useCases.auth.GetUserProfileDataUseCase
import com.lanmefen.vzsportsapp.useCases.auth.SigInUseCase
import com.lanmefen.vzsportsapp.useCases.auth.UpdateLocalUserProfileUseCase
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import com.lanmefen.vzsportsapp.utils.connection.NetworkStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class VstLoginViewModel(
    private val signInUseCase: SigInUseCase,
    private val getUserProfileDataUseCase: GetUserProfileDataUseCase,
    private val updateLocalUserProfileUseCase: UpdateLocalUserProfileUseCase,
    networkConnectivityService: NetworkConnectivityService
) : VstBaseViewModel(networkConnectivityService) {

    private val state = VstLoginViewStateHolder(VstAppManager.authScreenConfig)

    fun getState(): VstLoginViewStateHolder = state

    /**
     * Created with default settings, so it has no replay and no buffer: emit suspends until
     * current collectors receive the effect, and effects sent while nothing collects are lost.
     */
    private val _effectFlow: MutableSharedFlow<VstLoginEffect> = MutableSharedFlow()
    val effectFlow: SharedFlow<VstLoginEffect> = _effectFlow.asSharedFlow()

    fun handleEvent(event: VstLoginEvent) {
        launchOnMainDispatcher {
            when (event) {
                is VstLoginEvent.InputChanged -> handleInputChange(event.inputType)
                // Both analytics events are logged before validation, so they fire even when the
                // form is rejected or the device is offline.
                VstLoginEvent.SingInClicked -> {
                    logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.LoginByVz)
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.LoginSignInClicked(
                            VstAppManager.currentAppValue
                        )
                    )
                    validateForm()
                }
                is VstLoginEvent.CreateAccountClicked ->
                    _effectFlow.emit(VstLoginEffect.OpenSignUpScreen)
                VstLoginEvent.ForgotPasswordClicked ->
                    _effectFlow.emit(VstLoginEffect.OpenForgotPasswordScreen)
            }
        }
    }

    private fun handleInputChange(input: VstInputType) {
        // Other input types are ignored and leave the state unchanged.
        when (input) {
            is VstInputType.Email -> state.email = input.value
            is VstInputType.Password -> state.password = input.value
            else -> Unit
        }
    }

    private fun validateForm() {
        // Checked first so no form error is shown while offline; a null service or null status
        // does not count as disconnected, so validation goes on.
        if (networkConnectivityService?.networkStatus?.value == NetworkStatus.Disconnected) {
            showNoInternetConnectionError()
            return
        }

        // Blank fields are checked before format, so email " " with any password gives the
        // required message, while "user@" with password "x" gives the invalid-address one; an
        // empty string means the form passed.
        val error = when {
            state.email.isBlank() || state.password.isBlank() -> {
                "Email and password are required"
            }
            !Patterns.EMAIL_ADDRESS.matcher(state.email).matches() -> {
                "Invalid email address"
            }
            else -> ""
        }

        if (error.isNotBlank()) {
            error(error)
        } else {
            login()
        }
    }

    private fun login() {
        launchOnIODispatcher {
            // Loading is raised before the network call and lowered on both the success path and
            // the failure path.
            state.isLoading = true
            val signInResult = signInUseCase.invoke(
                username = state.email,
                password = state.password
            )

            if (signInResult.isSuccess) {
                val signInData = signInResult.getOrThrow()

                // A failed profile fetch does not fail the login: the local update is skipped, but
                // the success event is still logged and the auth flow still closes.
                val userProfileResult = getUserProfileDataUseCase.invoke()
                if (userProfileResult.isSuccess) {
                    updateLocalUserProfileUseCase.byProfile(signInData, userProfileResult.getOrThrow())
                }

                // mParticle logging
                logMParticleEvent(
                    VstMParticleManager.AnalyticsEvent.LoginSuccessful(
                        VstAppManager.currentAppValue,
                        LOGIN_TYPE_STANDARD
                    )
                )

                state.isLoading = false
                _effectFlow.emit(VstLoginEffect.CloseAuthFlow)
            }

            // Non-null only when sign-in failed, so this runs only when the success branch above
            // was skipped.
            signInResult.exceptionOrNull()?.let {
                error(it)
                state.isLoading = false
            }
        }
    }

    override fun retryAction(isPullToRefresh: Boolean) {

    }

    companion object {
        private const val LOGIN_TYPE_STANDARD = "standard"
    }
}
