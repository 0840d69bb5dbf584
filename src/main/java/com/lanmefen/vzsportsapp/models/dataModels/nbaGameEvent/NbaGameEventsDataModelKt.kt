/*
 * Turns per-period game events into game-flow chart state. prepareGameFlowChartState flattens the
 * periods and passes the events to prepareGameFlowChartPoints. That function scales time and both
 * scores by their maxima and maps each event to one chart event. The state then gets one label per
 * period: up to four quarters, then numbered overtimes.
 */
package com.lanmefen.vzsportsapp.models.dataModels.nbaGameEvent

import android.graphics.PointF
import androidx.compose.ui.graphics.Color
import com.lanmefen.vzsportsapp.extensions.toOrdinal
import com.lanmefen.vzsportsapp.ui.widgets.gameFlowChart.GameFlowChartLabel
import com.lanmefen.vzsportsapp.ui.widgets.gameFlowChart.GameFlowChartState
import com.lanmefen.vzsportsapp.ui.widgets.gameFlowChart.models.ChartGameFlowEvent

fun List<NbaGameEventDataModel>.prepareGameFlowChartPoints(
  homeTeamName: String,
  visitTeamName: String
): Triple<List<PointF>, List<PointF>, List<ChartGameFlowEvent>> {
  val homePoints = ArrayList<PointF>()
  val visitPoints = ArrayList<PointF>()
  val mappedEvents = ArrayList<ChartGameFlowEvent>()

  // An empty list falls back to 1. Both teams share one maximum so their lines use the same scale,
  // e.g. highs of 112 and 98 plot 98 at 0.875.
  val maxHomeScore = this.maxByOrNull { it.homeScore }?.homeScore ?: 1
  val maxVisitorScore = this.maxByOrNull { it.visitorScore }?.visitorScore ?: 1
  // a 0-0 score would otherwise divide by zero and yield NaN points
  val maxScore = kotlin.math.max(maxHomeScore, maxVisitorScore).coerceAtLeast(1)
  // Time is scaled by the latest event, e.g. 1440 s against a 2880 s maximum gives x = 0.5.
  val maxTimeSec = this.maxByOrNull { it.timeSec }?.timeSec ?: 1f

  this.forEach { event ->
    val normalizedTime = event.timeSec / maxTimeSec
    val homeVal = kotlin.runCatching { event.homeScore.toFloat() / maxScore }.getOrDefault(0f)
    homePoints.add(
      PointF(
        normalizedTime,
        homeVal
      )
    )

    val visitVal = kotlin.runCatching { event.visitorScore.toFloat() / maxScore }.getOrDefault(0f)
    visitPoints.add(
      PointF(
        normalizedTime,
        visitVal
      )
    )

    mappedEvents.add(
      ChartGameFlowEvent(
        id = event.id,
        teamLogo = event.teamLogo,
        x = normalizedTime,
        timeQuarterLabel = "${event.clock.let { if (it.startsWith("0")) it.drop(1) else it }} - ${event.period.toOrdinal()}",
        message = event.message,
        isHighlighted = event.isHighlighted,
        homeScore = event.homeScore.toString(),
        visitorScore = event.visitorScore.toString(),
        homeTeamName = homeTeamName,
        visitTeamName = visitTeamName
      )
    )
  }

  return Triple(homePoints, visitPoints, mappedEvents)
}

fun List<List<NbaGameEventDataModel>>.prepareGameFlowChartState(
  isHomeGame: Boolean,
  homeTeamName: String,
  homeTeamColor: Color,
  visitTeamName: String,
  visitTeamColor: Color,
): GameFlowChartState {
  val flattenEvents = this.flatten()
  // All periods are mapped together, so x runs across the whole game rather than restarting each
  // period.
  val (homePoints, visitPoints, gameFlowEvents) = flattenEvents.prepareGameFlowChartPoints(homeTeamName = homeTeamName, visitTeamName = visitTeamName)

  val mQuarterLabels = buildList {
    // add the quarters
    for (i in 1..minOf(4, this@prepareGameFlowChartState.count())) {
      add(i.toOrdinal())
    }
    // add the OT
    val otCount = this@prepareGameFlowChartState.count() - 4
    if (otCount > 0)
      for (i in 1..otCount) {
        add("${i.toOrdinal()}OT")
      }
  }

  // Each label gets weight 1, however many events its period holds.
  val labels = mQuarterLabels.map { label ->
    GameFlowChartLabel(
      text = label,
      weight = 1f
    )
  }

  return GameFlowChartState(
    isHomeGame = isHomeGame,
    homeTeamColor = homeTeamColor,
    visitorTeamColor = visitTeamColor,
    periods = labels,
    path1 = homePoints,
    path2 = visitPoints,
    events = gameFlowEvents
  )
}
