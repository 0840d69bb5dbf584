/*
 * One game event as shown in a list and on the flow chart. Only id, both scores, period, clock,
 * both team names and timeSec must be supplied; the display fields default to empty, transparent
 * or false.
 */
package com.lanmefen.vzsportsapp.models.dataModels.nbaGameEvent

import androidx.compose.ui.graphics.Color

data class NbaGameEventDataModel(
  val id: Int,
  val markerColor: Color = Color.Transparent,
  val teamLogo: String = "",
  val time: String = "",
  val message: String = "",
  val result: String = "",
  val isHighlighted: Boolean = false,
  val isQuarterStatus: Boolean = false,
  val homeScore: Int,
  val visitorScore: Int,
  val period: Int, // i.e. quarter or overtime
  val clock: String, // i.e. timeRemaining in quarter
  val homeTeamName: String,
  val visitTeamName: String,
  val timeSec: Float
)
