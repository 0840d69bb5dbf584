/*
 * Starts the live-score fetch in the given scope and returns the Deferred Result to await; unlike
 * the other loaders, it is keyed only by teamId.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl

import com.lanmefen.vzsportsapp.managers.liveGameManager.models.game.GameScoreResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal suspend fun VstCflGameDetailsViewModel.liveGameDeferred(scope: CoroutineScope): Deferred<Result<GameScoreResponse>> {
    return scope.async {
        getLiveScoreUseCase(teamId)
    }
}
