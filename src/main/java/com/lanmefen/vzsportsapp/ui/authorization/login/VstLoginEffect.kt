package com.lanmefen.vzsportsapp.ui.authorization.login

/**
 * Defines navigation side effects for the login process.
 */
sealed interface VstLoginEffect {
    /**
     * Each effect is a one-off navigation command, so it is handled once per emission rather than
     * kept as state.
     */
    data object OpenForgotPasswordScreen : VstLoginEffect
    data object OpenSignUpScreen : VstLoginEffect
    data object CloseAuthFlow : VstLoginEffect
}
