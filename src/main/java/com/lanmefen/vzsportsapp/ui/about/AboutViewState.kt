/*
 * Holds the about screen's state, which starts loading with empty about data that Compose
 * observes.
 */
package com.lanmefen.vzsportsapp.ui.about

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.vzsportsapp.models.dataModels.VstAboutDataModel
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class AboutViewState(val logos: List<String>) : VstBaseViewStateHolder(isLoading = true) {

    /**
     * Assigning a new model triggers recomposition.
     */
    var about by mutableStateOf(VstAboutDataModel())

}
