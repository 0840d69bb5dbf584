/*
 * Sealed screen state in which every state keeps the player it concerns, and only `DataReady`
 * carries loaded details.
 */
package com.lanmefen.vzsportsapp.ui.playerDetails

import com.lanmefen.vzsportsapp.models.dataModels.player.PlayerDataModel

sealed interface VstPlayerScreenState {
    val player: PlayerDataModel

    class Loading(override val player: PlayerDataModel): VstPlayerScreenState

    class Error(
        override val player: PlayerDataModel,
        val errorMessageRes: Int
    ): VstPlayerScreenState

    /**
     * Unlike `Loading` and `Error`, this is a data class, so it has value equality.
     */
    data class DataReady(
        override val player: PlayerDataModel,
        val data: VstPlayerDetailsType,
    ): VstPlayerScreenState
}
