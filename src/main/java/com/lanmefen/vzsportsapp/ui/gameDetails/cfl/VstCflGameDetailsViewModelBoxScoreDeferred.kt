/*
 * Starts the box-score load for the current teamId and gameId in the caller's scope and returns
 * its pending Result for later awaiting.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl

import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.BoxScoreDataModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal suspend fun VstCflGameDetailsViewModel.boxScoreDeferred(scope: CoroutineScope): Deferred<Result<BoxScoreDataModel>> {
    return scope.async {
        getCflGameBoxScoreUseCase(teamId, gameId)
    }
}
