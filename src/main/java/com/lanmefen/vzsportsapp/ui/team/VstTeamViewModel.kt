/*
 * Holds the team screen state and the tab id from the navigation arguments.
 */
package com.lanmefen.vzsportsapp.ui.team

import androidx.lifecycle.SavedStateHandle

import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel

class VstTeamViewModel(savedStateHandle: SavedStateHandle) : VstBaseViewModel() {

    val state: VstTeamStateHolder = VstTeamStateHolder()

    private var tabIdToSelect = VstTeamFragmentArgs.fromSavedStateHandle(savedStateHandle).tab

    /**
     * Returns the id, then clears it to an empty string, so later calls do not select it again.
     */
    fun getTabToSelect(): String {
        val id = tabIdToSelect
        tabIdToSelect = ""
        return id
    }
}
