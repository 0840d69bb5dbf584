/*
 * Holds the home screen state. It starts in loading with pull-to-refresh allowed, and it keeps the
 * quick bug state and an observable Compose list of rows.
 */
package com.lanmefen.vzsportsapp.ui.home

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.lanmefen.vzsportsapp.ui.widgets.quickBug.QuickBugState
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class VstHomeViewStateHolder : VstBaseViewStateHolder(
    isLoading = true, allowPullToRefresh = true
) {
    val quickBugState = QuickBugState()
    var rows: SnapshotStateList<VstHomeRow> = mutableStateListOf()
}
