package com.lanmefen.vzsportsapp.ui.home

import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel

// ---- click-handler wrapper classes ----------------------------------------
// Each one turns a click callback into a VstHomeEvent for handleEventLambda.

internal class BuyTicketsClickHandler(private val handleEventLambda: (VstHomeEvent) -> Unit) :
    Function1<GameDataModel, Unit> {
    /**
     * Wraps the clicked game in OnBuyTicketsClicked so the home view model sees one event stream
     * for all buttons.
     */
    override fun invoke(it: GameDataModel) = handleEventLambda(VstHomeEvent.OnBuyTicketsClicked(it))
}
