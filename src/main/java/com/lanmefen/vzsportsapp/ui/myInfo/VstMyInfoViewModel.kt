/*
 * Backs a profile-editing screen. loadData fills the shared VstMyInfoViewStateHolder from the
 * stored user identity, input actions write single fields into it, and a save action validates it
 * and sends its values to the update use case. Navigation and success messages leave through a
 * SharedFlow of effects, while failures go to error. The holder is the only state the load, edit
 * and save paths share, so a late loadData overwrites whatever the user has already typed.
 */
package com.lanmefen.vzsportsapp.ui.myInfo

import com.lanmefen.utils.logs.Logger
import com.lanmefen.vzsportsapp.extensions.getErrorMessageOrUniversalMessage
import com.lanmefen.vzsportsapp.extensions.launchOnDefaultDispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.managers.VstAnalyticsManager
import com.lanmefen.vzsportsapp.models.sealed.VstInputType
import com.lanmefen.vzsportsapp.useCases.auth.GetUserIdentityDataUseCase
import com.lanmefen.vzsportsapp.useCases.auth.UpdateLocalUserProfileUseCase
import com.lanmefen.vzsportsapp.useCases.auth.UpdateUserDataUseCase
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class VstMyInfoViewModel(
    private val updateUserDataUseCase: UpdateUserDataUseCase,
    private val getUserIdentityDataUseCase: GetUserIdentityDataUseCase,
    private val updateLocalUserProfileUseCase: UpdateLocalUserProfileUseCase
) : VstBaseViewModel() {

    val viewModelStateHolder: VstMyInfoViewStateHolder = VstMyInfoViewStateHolder()

    /**
     * Created with no replay and no buffer, so an effect emitted while nothing collects is
     * dropped, and emit suspends until the current collectors take it.
     */
    private val _effect = MutableSharedFlow<VstMyInfoEffect>()
    val effect: SharedFlow<VstMyInfoEffect> = _effect.asSharedFlow()

    fun handleAction(action: VstMyInfoAction) {
        when (action) {
            VstMyInfoAction.BackButtonClicked -> launchOnMainDispatcher {
                _effect.emit(VstMyInfoEffect.GoToPreviousScreen)
            }
            is VstMyInfoAction.InputChanged -> handleInputChanged(action.input)
            // Analytics is logged before validation, so a click counts even when the form is
            // rejected.
            VstMyInfoAction.SaveButtonClicked -> {
                VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.MyProfileSaveClicked)
                validateAndSendUpdateRequest()
            }
        }
    }

    fun loadData() {
        // The 500 ms delay runs first, then the identity fetch runs on IO while this coroutine
        // waits for it.
        launchOnDefaultDispatcher(onError = ::error, block = {
            delay(500)
            val getUserDeferred = async(Dispatchers.IO) {
                // A null from the use case skips the mapping, leaving userData null.
                getUserIdentityDataUseCase.invoke()?.toMyInfoDataModel()
            }

            val userData = getUserDeferred.await()
            userData?.let { data ->
                with(viewModelStateHolder) {
                    // isLoading is cleared on both branches, so the indicator stops whether or not
                    // data arrived.
                    isLoading = false
                    firstName = data.firstName
                    lastName = data.lastName
                    email = data.email
                    zip = data.zip
                    birthDate = data.birthDate
                }
            } ?: run {
                viewModelStateHolder.isLoading = false
                error("Something went wrong. Try again later.")
            }
        })
    }

    private fun validateAndSendUpdateRequest() {
        viewModelStateHolder.run {
            if (validate(this)) {
                // Anything thrown inside the IO coroutine is passed to error as its error handler.
                launchOnIODispatcher(::error) {

                    viewModelStateHolder.isLoading = true
                    // Email is checked by validate but is not passed here; only names, birth date
                    // and zip are sent.
                    val result = updateUserDataUseCase.invoke(
                        firstName = firstName,
                        lastName = lastName,
                        dob = birthDate,
                        zip = zip
                    )

                    // Loading is cleared before the result is inspected, so success and failure
                    // both end with it off.
                    viewModelStateHolder.isLoading = false
                    result.onSuccess { user ->
                        Logger.d("#User after update" + user.getUserProperties())
                        // The local profile is rebuilt from the user the update returned, not from
                        // the holder, before the success effect is emitted.
                        updateLocalUserProfileUseCase.byProperties(user.getUserProperties())
                        // The coroutine runs on IO, so the effect and the error are switched to
                        // Main.
                        withContext(Dispatchers.Main) {
                            _effect.emit(VstMyInfoEffect.ShowSuccessUpdateMessage)
                        }
                    }

                    result.onFailure { error ->
                        withContext(Dispatchers.Main) {
                            error(error.getErrorMessageOrUniversalMessage())
                        }
                    }

                }
            } else {
                // No request is launched and isLoading is left unchanged.
                error("First Name and Last Name are required")
            }
        }
    }

    private fun handleInputChanged(input: VstInputType) {
        Logger.d("#My Info "+input.value)
        // Any other input type leaves the state unchanged.
        when (input) {
            is VstInputType.FirstName -> viewModelStateHolder.firstName = input.value
            is VstInputType.LastName -> viewModelStateHolder.lastName = input.value
            is VstInputType.Postcode -> viewModelStateHolder.zip = input.value
            is VstInputType.Birthdate -> viewModelStateHolder.birthDate = input.value
            else -> {}
        }
    }

    /**
     * All three fields must contain a non-whitespace character, so a first name of three spaces
     * fails.
     */
    private fun validate(viewModelStateHolder: VstMyInfoViewStateHolder) =
        viewModelStateHolder.firstName.isNotBlank() &&
                viewModelStateHolder.lastName.isNotBlank() &&
                viewModelStateHolder.email.isNotBlank()
}
