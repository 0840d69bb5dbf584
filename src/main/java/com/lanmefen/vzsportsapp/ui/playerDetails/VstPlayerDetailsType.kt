/*
 * Sealed hierarchy of four data-class variants that share the same id, player data model and base
 * info. Because the interface is sealed, a `when` over it can be exhaustive, so callers can branch
 * on the variant while still reading the shared fields through the interface.
 */
package com.lanmefen.vzsportsapp.ui.playerDetails

import com.lanmefen.vzsportsapp.models.dataModels.player.PlayerDataModel

sealed interface VstPlayerDetailsType {
    val id: String
    val data: PlayerDataModel
    val baseInfo: VstPlayerBaseData

    /**
     * The variants differ only by type. As data classes they get value equality and `copy()`, so
     * two instances with equal fields compare equal.
     */
    data class NHLPlayer(
        override val id: String,
        override val data: PlayerDataModel,
        override val baseInfo: VstPlayerBaseData
    ): VstPlayerDetailsType

    data class NBAPlayer(
        override val id: String,
        override val data: PlayerDataModel,
        override val baseInfo: VstPlayerBaseData
    ): VstPlayerDetailsType

    data class MLSPlayer(
        override val id: String,
        override val data: PlayerDataModel,
        override val baseInfo: VstPlayerBaseData
    ): VstPlayerDetailsType

    data class CFLPlayer(
        override val id: String,
        override val data: PlayerDataModel,
        override val baseInfo: VstPlayerBaseData
    ): VstPlayerDetailsType
}
