/*
 * Common interface through which callers load team stats for any league.
 */
package com.lanmefen.vzsportsapp.ui.team.statistics.provider

import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration

interface VstTeamStatsDataProvider {
    val app: AppConfiguration

    suspend fun loadData(): Result<StatsData>
}
