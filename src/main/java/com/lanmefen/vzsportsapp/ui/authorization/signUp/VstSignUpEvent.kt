/*
 * User actions sent to the sign-up view model's handleEvent; the fragment itself sends only the
 * two dialog-continue events.
 */
package com.lanmefen.vzsportsapp.ui.authorization.signUp

import com.lanmefen.vzsportsapp.models.sealed.VstInputType

sealed interface VstSignUpEvent {
    class InputChanged(val inputType: VstInputType) : VstSignUpEvent
    data object OnCreateAccountClicked : VstSignUpEvent
    data object OnContinueSucessDialogClicked : VstSignUpEvent
    data object OnContinueEmailConfirmDialogClicked : VstSignUpEvent
}
