/*
 * State for the forgot-password screen: the auth screen styling state, a loading flag that starts
 * false, and an email that Compose observes, starting empty.
 */
package com.lanmefen.vzsportsapp.ui.authorization.forgotPassword

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.vzsportsapp.models.dataModels.appConfig.VstAuthScreenState
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class VstForgotPasswordViewStateHolder(
    var authScreenState: VstAuthScreenState,
) : VstBaseViewStateHolder(
    isLoading = false,
) {

    var email by mutableStateOf("")
}
