/*
 * Callable wrapper that fetches match stats through getGameMatchStatsUseCase; viewModel.gameId is
 * read on each call, not at construction.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl

import com.lanmefen.vzsportsapp.managers.liveGameManager.models.game.GameStatsResponse

internal class VstCflGameDetailsViewModelMatchStatsDeferred(
    private val viewModel: VstCflGameDetailsViewModel
) {
    suspend operator fun invoke(): Result<GameStatsResponse> = viewModel.getGameMatchStatsUseCase.invoke(viewModel.gameId)
}
