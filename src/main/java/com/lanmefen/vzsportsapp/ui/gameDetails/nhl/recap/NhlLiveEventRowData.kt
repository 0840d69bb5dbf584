/*
 * Lists the kinds of row a live events list can show. It is sealed, so a when over it can cover
 * every case without an else branch.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl.recap

import androidx.annotation.StringRes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lanmefen.vzsportsapp.models.dataModels.nhl.gameDetails.NhlGameEventDataModel

sealed interface NhlLiveEventRowData {

    /**
     * marginTop defaults to zero, so only headers that need a gap above them set it.
     */
    data class Header(
        @StringRes val stringRes: Int,
        val marginTop: Dp = 0.dp,
    ) : NhlLiveEventRowData

    data class RegularEvent(
        val data: NhlGameEventDataModel,
        val useBgColor: Boolean,
    ) : NhlLiveEventRowData

    /**
     * Carries ready-made text for a scoring row instead of the raw event model that RegularEvent
     * holds.
     */
    data class ScoreEvent(
        val useBgColor: Boolean,
        val imageUrl: String,
        val scorerName: String,
        val clock: String,
        val scoreResult: String,
        val assistant: String,
        val stat: String,
    ) : NhlLiveEventRowData

    data class NoData(
        @StringRes val stringRes: Int,
    ) : NhlLiveEventRowData

    data class Quarter(
        val name: String
    ) : NhlLiveEventRowData

}
