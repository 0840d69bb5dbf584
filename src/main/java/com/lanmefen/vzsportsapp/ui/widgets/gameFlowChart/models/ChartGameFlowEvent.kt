/*
 * Holds one chart event: required id, scores and team names (scores kept as strings), plus
 * optional logo, x position, time label, message and highlight flag.
 */
package com.lanmefen.vzsportsapp.ui.widgets.gameFlowChart.models

data class ChartGameFlowEvent(
  val id: Int,
  val teamLogo: String = "",
  val x: Float = 0f,
  val timeQuarterLabel: String = "",
  val message: String = "",
  val isHighlighted: Boolean = false,
  val homeScore: String,
  val visitorScore: String,
  val homeTeamName: String,
  val visitTeamName: String,
)
