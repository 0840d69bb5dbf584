/*
 * Holds the staff screen state. sponsor and staffList are Compose state, so assigning them
 * triggers recomposition, while useGrid is a plain field set once by the view model.
 */
package com.lanmefen.vzsportsapp.ui.team.staff

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.staff.StaffDataModel
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class VstStaffViewStateHolder : VstBaseViewStateHolder(true, true) {
    var useGrid = false
    var sponsor by mutableStateOf<VzMenuItem?>(null)
    var staffList by mutableStateOf(emptyList<StaffDataModel>())
}
