/*
 * Drives the sign-up screen. Text edits are copied into a Compose-backed state holder, and a
 * create-account press logs analytics, runs the local form checks, then emits a confirm-email
 * effect. The screen must send events in order: first create account, then confirm on the email
 * dialog (which starts the network sign-up), then continue on the success dialog, which closes the
 * auth flow. One-off UI actions leave through the shared effect flow, while field values and the
 * loading flag live in the state holder.
 */
package com.lanmefen.vzsportsapp.ui.authorization.signUp

import android.util.Patterns

import com.lanmefen.vzsportsapp.extensions.launchOnDefaultDispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.managers.VstAnalyticsManager
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.models.sealed.VstInputType
import com.lanmefen.vzsportsapp.useCases.auth.GetUserProfileDataUseCase
import com.lanmefen.vzsportsapp.useCases.auth.SignUpUseCase
import com.lanmefen.vzsportsapp.useCases.auth.UpdateLocalUserProfileUseCase
import com.lanmefen.vzsportsapp.utils.VstPasswordValidatorUtil
import com.lanmefen.vzsportsapp.utils.base.VstBaseEffect
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import com.lanmefen.vzsportsapp.utils.connection.NetworkStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class VstSignUpViewModel(
    private val signUpUseCase: SignUpUseCase,
    private val getUserProfileDataUseCase: GetUserProfileDataUseCase,
    private val updateLocalUserProfileUseCase: UpdateLocalUserProfileUseCase,
    networkConnectivityService: NetworkConnectivityService
) :
    VstBaseViewModel(networkConnectivityService) {

    /**
     * Built from the auth screen config as read at construction, so a later change in the app
     * manager is not seen here unless authScreenState is reassigned.
     */
    val state = VstSignUpViewStateHolder(
        VstAppManager.authScreenConfig
    )

    /**
     * Created with no replay and no buffer, so emit suspends until each current collector takes
     * the effect, and an effect emitted while nothing collects is lost; the screen must already be
     * collecting when the dialogs are triggered.
     */
    private val _effectFlow = MutableSharedFlow<VstSignUpEffect>()
    val effectFlow: Flow<VstSignUpEffect> = _effectFlow.asSharedFlow()

    /**
     * Each event is handled inside a coroutine from launchOnMainDispatcher, which lets the
     * suspending emit calls below run from this plain function.
     */
    fun handleEvent(event: VstSignUpEvent) {
        launchOnMainDispatcher {
            when (event) {
                is VstSignUpEvent.OnCreateAccountClicked -> {
                    logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.CreateAccount)
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.CreateAccountCreateClicked(
                            VstAppManager.currentAppValue
                        )
                    )
                    // Both analytics calls fire before validation, so a press is logged even when
                    // the form is rejected or the device is offline.
                    validateFormData()
                }

                is VstSignUpEvent.InputChanged -> {
                    // Only the matching field is updated; input types with no field here reach the
                    // else branch and are ignored.
                    handleInputChange(event.inputType)
                }

                VstSignUpEvent.OnContinueEmailConfirmDialogClicked -> {
                    logMParticleEvent(VstMParticleManager.AnalyticsEvent.EnrollmentEmailConfirmed())
                    // The network sign-up starts only after the user confirms the email dialog,
                    // never directly from the create-account press.
                    signUp()
                }

                VstSignUpEvent.OnContinueSucessDialogClicked -> {
                    logMParticleEvent(VstMParticleManager.AnalyticsEvent.EnrollmentCreateAccountContinue())
                    // The base effect is emitted before CloseAuthFlow, so the linking-tickets
                    // request goes out before the screen is told to close.
                    emitBaseEffect(VstBaseEffect.TryOpenLinkingTicketsDialogAfterAuthorization)
                    _effectFlow.emit(VstSignUpEffect.CloseAuthFlow)
                }
            }
        }
    }

    private fun handleInputChange(input: VstInputType) {
        when (input) {
            is VstInputType.FirstName -> state.firstName = input.value
            is VstInputType.Email -> state.email = input.value
            is VstInputType.LastName -> state.lastName = input.value
            is VstInputType.Password -> state.password = input.value
            is VstInputType.Postcode -> state.zipCode = input.value
            is VstInputType.RePassword -> state.rePassword = input.value
            else -> Unit
        }
    }

    // Shows the first failing check as an error, otherwise asks the user to confirm the email
    private fun validateFormData() {
        // Stays empty when every check passes; the first matching branch sets it and skips the
        // rest, e.g. a blank last name reports the required-fields text even if the email is also
        // malformed.
        var errorText = ""
        // The offline check runs first, so no field error is shown while disconnected; a null
        // service or status skips this check.
        if (networkConnectivityService?.networkStatus?.value == NetworkStatus.Disconnected) {
            showNoInternetConnectionError()
            return
        }
        // Zip code is left out, so it is optional, and a field holding only spaces counts as
        // blank.
        val isFormValid =
            listOf(
                state.firstName,
                state.lastName,
                state.email,
                state.password,
                state.rePassword
            ).none { it.isBlank() }
        if (!isFormValid) {
            errorText = "First Name, Last Name, Email, Password, Re-Enter Password are required"
        } else if (!Patterns.EMAIL_ADDRESS.matcher(state.email).matches()) {
            // Checked with the platform email pattern, e.g. ann.example.com, with no @, fails
            // here.
            errorText = "Invalid email address"
        } else if (!VstPasswordValidatorUtil.isPasswordValid(state.password)) {
            errorText =
                "Password pattern policy violated. Password should contain at least one upper case letter [A-Z], one digit [0-9] and one special character. Min length is 8 characters"
        } else if (state.password != state.rePassword) {
            // Reached only after the password passes the policy, so a weak password that also
            // differs from its repeat reports the policy text instead.
            errorText =
                "Passwords do not match"
        }
        if (errorText.isNotBlank()) {
            error(errorText)
        } else {
            // The dialog receives the email as it is in state when this coroutine runs, so the
            // user sees the exact address that signUp will send.
            launchOnDefaultDispatcher {
                _effectFlow.emit(VstSignUpEffect.ShowConfirmEmailDialog(state.email))
            }
        }
    }

    override fun retryAction(isPullToRefresh: Boolean) {
    }

    private fun signUp() {
        launchOnIODispatcher {
            // Set on the IO coroutine and cleared on both the success and the failure path.
            state.isLoading = true
            signUpUseCase(
                state.firstName,
                state.lastName,
                state.email,
                state.zipCode,
                state.password
            ).onSuccess { userProfileModel ->
                getUserProfileDataUseCase().onSuccess { profileDataHolder ->
                    updateLocalUserProfileUseCase.byProfile(userProfileModel, profileDataHolder)
                }
                // The success path continues whether or not the profile fetch succeeds; the local
                // profile is updated only when both calls succeed.
                state.isLoading = false
                logMParticleEvent(
                    VstMParticleManager.AnalyticsEvent.CreateAccountSuccessful(
                        VstAppManager.currentAppValue,
                        "standard"
                    )
                )
                // Falls back to an empty id when the returned profile model is null.
                logMParticleEvent(
                    VstMParticleManager.AnalyticsEvent.EnrollmentAccountCreated(
                        mobileId = userProfileModel?.vzUserId ?: ""
                    )
                )
                // Emitted after the local update and analytics; the dialog's continue button then
                // sends OnContinueSucessDialogClicked.
                _effectFlow.emit(VstSignUpEffect.ShowSuccessDialog)
            }.onFailure {
                // The failure is passed to error before the loading flag is cleared.
                error(it)
                state.isLoading = false
            }
        }
    }
}
