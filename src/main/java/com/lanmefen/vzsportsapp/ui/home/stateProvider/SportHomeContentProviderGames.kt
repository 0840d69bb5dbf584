/*
 * Loads games through getGamesUseCase for app.tryTakeAsSport(), which may be null, and returns
 * that Result unchanged.
 */
package com.lanmefen.vzsportsapp.ui.home.stateProvider

import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel

internal suspend fun SportHomeContentProvider.games(): Result<List<GameDataModel>> {
    return getGamesUseCase(
        app = app.tryTakeAsSport(),
    )
}
