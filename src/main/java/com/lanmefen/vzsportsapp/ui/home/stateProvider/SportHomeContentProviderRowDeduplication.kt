package com.lanmefen.vzsportsapp.ui.home.stateProvider

import com.lanmefen.vzsportsapp.ui.home.VstHomeRow

/**
 * Later rows whose id was already seen are dropped, so ["a","b","a"] keeps the first "a" and "b".
 */
internal suspend fun SportHomeContentProvider.updateDistinctRows(rowsList: List<VstHomeRow>) {
    val distinctIds = mutableSetOf<String>()
    val distinctRows = mutableListOf<VstHomeRow>()

    // Keep only the first row for each id, preserving order
    rowsList.forEach { row ->
        if (distinctIds.add(row.id)) {
            distinctRows.add(row)
        }
    }

    // The two false flags are passed positionally to updateState.
    connector.updateState(false, false, distinctRows)
}
