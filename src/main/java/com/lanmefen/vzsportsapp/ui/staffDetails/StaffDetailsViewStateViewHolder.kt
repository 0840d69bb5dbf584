/*
 * Carries the staff details screen state; its base holder is built with isLoading = true, while
 * the two constructor values stay fixed.
 */
package com.lanmefen.vzsportsapp.ui.staffDetails

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.lanmefen.vzsportsapp.models.dataModels.staff.StaffDataModel
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class StaffDetailsViewStateViewHolder(
    val selectedId: String,
    val hideLocation: Boolean
) : VstBaseViewStateHolder(isLoading = true) {
    /**
     * Snapshot state list, so Compose readers recompose when items are added or removed; it starts
     * empty.
     */
    val staffList: SnapshotStateList<StaffDataModel> = mutableStateListOf<StaffDataModel>()
    var startIndex by mutableIntStateOf(0)
}
