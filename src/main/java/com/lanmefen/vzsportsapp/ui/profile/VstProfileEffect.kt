/*
 * One-off commands from the profile view model that the fragment turns into navigation or dialogs.
 */
package com.lanmefen.vzsportsapp.ui.profile

sealed interface VstProfileEffect {
    data object OpenAuthScreen : VstProfileEffect
    data object AskForLogout : VstProfileEffect
    data object AskForDeleteAccount : VstProfileEffect
    class DeleteAccountResult(val isSuccess: Boolean) : VstProfileEffect
}
