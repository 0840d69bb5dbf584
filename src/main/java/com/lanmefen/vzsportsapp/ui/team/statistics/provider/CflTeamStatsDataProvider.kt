/*
 * Loads CFL statistics for the app's team through the use case's repository and maps them into
 * StatsData using the colour config.
 */
package com.lanmefen.vzsportsapp.ui.team.statistics.provider

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.models.mapper.toCflTeamStats
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsapp.providers.Provider
import com.lanmefen.vzsportsapp.useCases.team.GetCflTeamStatsUseCase

class CflTeamStatsDataProvider(
    override val app: AppConfiguration.SportApp,
    val colorConfig: VstColorConfig,
) : VstTeamStatsDataProvider {
    val useCase: GetCflTeamStatsUseCase = Provider.useCaseProvider.getGetCflStatisticsUseCase()

    override suspend fun loadData(): Result<StatsData> =
        kotlin.runCatching {
            useCase.repository.getCflTeamStats(app.teamId)
        }.map { it.toCflTeamStats(colorConfig) }
}
