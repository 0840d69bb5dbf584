/*
 * Starts fetching the game's event lists, grouped as a list of lists, for teamId and gameId in the
 * given scope, returning an unawaited Deferred.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl

import com.lanmefen.vzsportsapp.models.dataModels.game.GameDriverEventDataModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal suspend fun VstCflGameDetailsViewModel.driverEventsDeferred(scope: CoroutineScope): Deferred<Result<List<List<GameDriverEventDataModel>>>> {
    return scope.async {
        getCflGameEventsUseCase(teamId, gameId)
    }
}
