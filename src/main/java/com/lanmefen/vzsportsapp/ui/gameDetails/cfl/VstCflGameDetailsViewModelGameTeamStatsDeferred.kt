/*
 * Begins loading the per-team stats list for teamId and gameId inside the given scope and hands
 * back the Deferred so loads can run side by side.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl

import com.lanmefen.vzsportsapp.models.dataModels.game.GameTeamStatsDataModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal suspend fun VstCflGameDetailsViewModel.gameTeamStatsDeferred(scope: CoroutineScope): Deferred<Result<List<GameTeamStatsDataModel>>> {
    return scope.async {
        getCflGameTeamStatsUseCase(teamId, gameId)
    }
}
