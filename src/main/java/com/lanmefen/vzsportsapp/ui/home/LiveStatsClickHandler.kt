/*
 * Per-game click handler that wraps the given GameDataModel in OnLiveStatsClicked and hands it to
 * handleEventLambda.
 */
package com.lanmefen.vzsportsapp.ui.home

import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel

internal class LiveStatsClickHandler(private val handleEventLambda: (VstHomeEvent) -> Unit) :
    Function1<GameDataModel, Unit> {
    override fun invoke(it: GameDataModel) = handleEventLambda(VstHomeEvent.OnLiveStatsClicked(it))
}
