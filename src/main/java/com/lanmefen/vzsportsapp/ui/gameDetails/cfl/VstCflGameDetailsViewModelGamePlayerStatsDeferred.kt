/*
 * Launches the player-stats use case for teamId and gameId as an async child of the passed scope;
 * the caller awaits the returned Deferred Result.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl

import com.lanmefen.vzsportsapp.models.dto.cflGameStats.GamePlayerStatsDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal suspend fun VstCflGameDetailsViewModel.gamePlayerStatsDeferred(scope: CoroutineScope): Deferred<Result<GamePlayerStatsDto>> {
    return scope.async {
        getCflGamePlayerStatsUseCase(teamId, gameId)
    }
}
