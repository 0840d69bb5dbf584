/*
 * Holds five profile text fields as Compose snapshot state, so any composable reading a field
 * recomposes when it is reassigned.
 */
package com.lanmefen.vzsportsapp.ui.myInfo

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class VstMyInfoViewStateHolder : VstBaseViewStateHolder(true) {
    /**
     * Each field starts as an empty string, and any text can be assigned without checks.
     */
    var firstName by mutableStateOf("")
    var lastName by mutableStateOf("")
    var email by mutableStateOf("")
    var zip by mutableStateOf("")
    var birthDate by mutableStateOf("")
}
