/*
 * Callable wrapper that fetches recap stories for viewModel.gameId, read on each call, and asks
 * only for page 1 with a limit of 100.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl

import com.lanmefen.vzsportsapp.models.dataModels.story.StoryResponseDataModel

internal class VstCflGameDetailsViewModelRecapStoriesDeferred(
    private val viewModel: VstCflGameDetailsViewModel
) {
    suspend operator fun invoke(): Result<StoryResponseDataModel> = viewModel.getStoriesUseCase(
        page = 1,
        limit = 100,
        gameId = viewModel.gameId
    )
}
