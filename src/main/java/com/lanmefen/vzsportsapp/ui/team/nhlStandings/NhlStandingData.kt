/*
 * One NHL standings row: team data plus highlight and bold-separator flags, both false by default.
 */
package com.lanmefen.vzsportsapp.ui.team.nhlStandings

import com.lanmefen.vzsportsapp.models.dataModels.standings.NhlStandingsTeamDataModel

data class NhlStandingData(
    val data: NhlStandingsTeamDataModel,
    val highlightBackground: Boolean = false,
    val showBoldSeparator: Boolean = false,
)
