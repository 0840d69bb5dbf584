/*
 * Starts a home data load. On refresh it first clears story pagination, rechecks the game day,
 * pushes the loading state and emits null rows. It then sets up the match sponsor fetch and calls
 * loadInitData.
 */
package com.lanmefen.vzsportsapp.ui.home.stateProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal suspend fun SportHomeContentProvider.loadDataInScope(
    scope: CoroutineScope,
    refresh: Boolean,
    showPullToRefreshLoading: Boolean,
) {
    if (refresh) {
        storiesPaginationConfig.clear()
        // Without a sport app, teamId falls back to an empty string.
        liveGameManager.checkGameDay(
            teamId = app.tryTakeAsSport()?.teamId.orEmpty(),
            refresh = true,
        )
        connector.updateState(showPullToRefreshLoading = showPullToRefreshLoading)
        rowsFlow.emit(null)
    }

    // With LAZY start, the sponsor request runs only when homeGameSponsorDeferred is started or
    // awaited.
    homeGameSponsorDeferred = scope.async(Dispatchers.IO, start = CoroutineStart.LAZY) {
        connector.menuItemProvider.getMatchSponsorMenu()
    }

    loadInitData()
}
