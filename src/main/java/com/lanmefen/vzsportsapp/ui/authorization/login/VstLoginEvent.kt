package com.lanmefen.vzsportsapp.ui.authorization.login

import com.lanmefen.vzsportsapp.models.sealed.VstInputType

/**
 * Defines events related to user interactions during the login process.
 */
interface VstLoginEvent {
    /**
     * Carries the field that changed, so one event covers every input on the screen.
     */
    class InputChanged(val inputType: VstInputType) : VstLoginEvent
    data object CreateAccountClicked : VstLoginEvent
    data object ForgotPasswordClicked : VstLoginEvent
    data object SingInClicked : VstLoginEvent
}
