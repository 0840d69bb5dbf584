/*
 * Holds Compose snapshot state for a player details screen. Reads of `startIndex` and the list are
 * tracked, so writes to them trigger recomposition.
 */
package com.lanmefen.vzsportsapp.ui.playerDetails

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class VstPlayerDetailsViewStateHolder(
    val selectedId: String
) : VstBaseViewStateHolder(true) {
    /**
     * Starts at -1 until an index is assigned.
     */
    var startIndex by mutableIntStateOf(-1)

    val playerScreenStateList: SnapshotStateList<VstPlayerScreenState> = mutableStateListOf()
}
