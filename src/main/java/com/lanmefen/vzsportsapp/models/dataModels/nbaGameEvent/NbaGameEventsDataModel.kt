/*
 * Holds game events grouped into one inner list per period.
 */
package com.lanmefen.vzsportsapp.models.dataModels.nbaGameEvent

data class NbaGameEventsDataModel(
  val periods: List<List<NbaGameEventDataModel>>
)
