/*
 * Row kinds for the NBA standings list: a titled table header with a 10 dp default top margin, a
 * header from a string resource, and a team row with highlight and separator flags.
 */
package com.lanmefen.vzsportsapp.ui.team.nbaStandings

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.lanmefen.vzsportsapp.models.dataModels.standings.NbaStandingsTeamDataModel

sealed interface VstNbaStandingsRow {
    data class TableHeader(
        val title: String,
        val marginTop: Dp = 10.dp
    ): VstNbaStandingsRow

    data class Header(val titleRes: Int): VstNbaStandingsRow

    data class Regular(
        val data: NbaStandingsTeamDataModel,
        val highlightBackground: Boolean = false,
        val showBoldSeparator: Boolean = false
    ) : VstNbaStandingsRow
}
