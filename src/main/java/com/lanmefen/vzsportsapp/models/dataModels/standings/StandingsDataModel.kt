/*
 * Groups team rows into two conference lists, both empty when omitted.
 */
package com.lanmefen.vzsportsapp.models.dataModels.standings

data class StandingsDataModel(
    val easternConference: List<StandingsTeamDataModel> = emptyList(),
    val westernConference: List<StandingsTeamDataModel> = emptyList()
)
