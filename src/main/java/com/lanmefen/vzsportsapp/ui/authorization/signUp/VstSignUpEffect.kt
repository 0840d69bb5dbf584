/*
 * One-shot commands the sign-up fragment acts on: close the flow or show a dialog.
 */
package com.lanmefen.vzsportsapp.ui.authorization.signUp

sealed interface VstSignUpEffect {
    data object CloseAuthFlow : VstSignUpEffect
    data object ShowSuccessDialog : VstSignUpEffect
    data class ShowConfirmEmailDialog(val email: String) : VstSignUpEffect
}
