/*
 * Holds the login screen's state: email and password are Compose state, so writes from the view
 * model recompose readers, while authScreenState is a plain field.
 */
package com.lanmefen.vzsportsapp.ui.authorization.login

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanmefen.vzsportsapp.models.dataModels.appConfig.VstAuthScreenState
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class VstLoginViewStateHolder(authScreenState: VstAuthScreenState) : VstBaseViewStateHolder(false) {

    var email by mutableStateOf("")
    var password by mutableStateOf("")

    var authScreenState: VstAuthScreenState = authScreenState

}
