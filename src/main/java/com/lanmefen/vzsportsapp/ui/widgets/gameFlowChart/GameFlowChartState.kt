/*
 * Bundles the chart's inputs: a home-game flag, two team colors, period labels, two lists of
 * points and a list of events.
 */
package com.lanmefen.vzsportsapp.ui.widgets.gameFlowChart

import android.graphics.PointF
import androidx.compose.ui.graphics.Color
import com.lanmefen.vzsportsapp.ui.widgets.gameFlowChart.models.ChartGameFlowEvent

/**
 * Colors default to transparent and both point lists and events default to empty, so only the
 * home-game flag and periods must be passed.
 */
data class GameFlowChartState(
  val isHomeGame: Boolean,
  val homeTeamColor: Color = Color.Transparent,
  val visitorTeamColor: Color = Color.Transparent,
  val periods: List<GameFlowChartLabel>,
  val path1: List<PointF> = emptyList(),
  val path2: List<PointF> = emptyList(),
  val events: List<ChartGameFlowEvent> = emptyList()
)
