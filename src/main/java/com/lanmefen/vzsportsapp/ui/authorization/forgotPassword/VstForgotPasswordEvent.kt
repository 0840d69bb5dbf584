/*
 * Events the forgot-password screen sends to its view model: an email edit or a reset-password
 * tap.
 */
package com.lanmefen.vzsportsapp.ui.authorization.forgotPassword

import com.lanmefen.vzsportsapp.models.sealed.VstInputType

sealed interface VstForgotPasswordEvent {

    class InputChanged(val inputType: VstInputType.Email) : VstForgotPasswordEvent

    data object ResetPasswordClicked : VstForgotPasswordEvent

}
