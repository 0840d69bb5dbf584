/*
 * Holds the sign-up form as Compose snapshot state, so each field the view model assigns
 * recomposes whatever reads it. Every field starts empty, and the base holder is built with false.
 */
package com.lanmefen.vzsportsapp.ui.authorization.signUp

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.vzsportsapp.models.dataModels.appConfig.VstAuthScreenState
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class VstSignUpViewStateHolder(
    var authScreenState: VstAuthScreenState
) :
    VstBaseViewStateHolder(false) {
    var firstName by mutableStateOf("")
    var lastName by mutableStateOf("")
    var email by mutableStateOf("")
    var zipCode by mutableStateOf("")
    var password by mutableStateOf("")
    var rePassword by mutableStateOf("")
}
