/*
 * A standings table: conference and division name resources, rows, and top margin, 10dp by
 * default.
 */
package com.lanmefen.vzsportsapp.ui.team.nhlStandings

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class NhlStandingsTableData(
    val conferenceNameRes: Int,
    val divisionNameRes: Int,
    val marginTop: Dp = 10.dp,
    val standings: List<NhlStandingData>,
)
