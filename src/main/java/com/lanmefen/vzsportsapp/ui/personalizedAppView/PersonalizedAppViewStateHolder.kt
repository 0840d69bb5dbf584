/*
 * Compose-observable screen state: the app list taken from VstAppManager when the holder is built,
 * plus the selected default app id and the toolbar colour, whose writes recompose any readers.
 */
package com.lanmefen.vzsportsapp.ui.personalizedAppView

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class PersonalizedAppViewStateHolder : VstBaseViewStateHolder(false) {
    // App configurations
    val apps: List<AppConfiguration> = VstAppManager.apps
    /**
     * Starts as an empty id until something assigns a selection.
     */
    var currentDefaultApp by mutableStateOf("")

    // background
    var toolbarColor by mutableStateOf(Color.Transparent)
}
