/*
 * Turns per-period lists of NHL events into game flow chart data. prepareGameFlowChartState
 * flattens the period lists, keeping only the first four when there was a shootout, and hands them
 * to prepareGameFlowChartPoints. That function scales each event's time and both scores into the 0
 * to 1 range and builds one event marker per event. The state function then adds one label per
 * period, with a width relative to a 20 minute period, and packs everything into a
 * GameFlowChartState.
 */
package com.lanmefen.vzsportsapp.models.dataModels.nhl.gameDetails

import android.graphics.PointF
import androidx.compose.ui.graphics.Color
import com.lanmefen.vzsportsapp.extensions.toOrdinal
import com.lanmefen.vzsportsapp.ui.widgets.gameFlowChart.GameFlowChartLabel
import com.lanmefen.vzsportsapp.ui.widgets.gameFlowChart.GameFlowChartState
import com.lanmefen.vzsportsapp.ui.widgets.gameFlowChart.models.ChartGameFlowEvent
import kotlin.math.max
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Matching is case-insensitive against each NhlPeriodType.type, so "Overtime" gives Overtime, and
 * any other text gives null.
 */
fun String.toNhlPeriod(): NhlPeriodType? {
    val lowercaseType = lowercase()

    return when (lowercaseType) {
        NhlPeriodType.Period.type -> NhlPeriodType.Period
        NhlPeriodType.Overtime.type -> NhlPeriodType.Overtime
        NhlPeriodType.Shootout.type -> NhlPeriodType.Shootout
        else -> null
    }
}

fun List<NhlGameEventDataModel>.prepareGameFlowChartPoints(
    homeTeamName: String,
    visitTeamName: String,
    hasShootout: Boolean
): Triple<List<PointF>, List<PointF>, List<ChartGameFlowEvent>> {
    val chartHomePoints = mutableListOf<PointF>()
    val chartVisitPoints = mutableListOf<PointF>()
    val chartGameFlowEvents = mutableListOf<ChartGameFlowEvent>()

    // Both team maxima fall back to 1f only for an empty list, and the larger one scales both
    // lines so they share one vertical axis.
    val maxHomeScore = maxByOrNull { it.homeScore }?.homeScore?.toFloat() ?: 1f
    val maxVisitorScore = maxByOrNull { it.visitorScore }?.visitorScore?.toFloat() ?: 1f

    val maxScore = max(maxHomeScore, maxVisitorScore)
    // The latest event is placed at x = 1; for example, an event at 1500 s with maxTime 3600 s is
    // placed at about 0.417.
    val maxTime = maxByOrNull { it.relativeTimeSec }?.relativeTimeSec ?: 1f

    // Sorting by time keeps both paths and the event list in left-to-right order.
    val sortedEvents = sortedBy { it.relativeTimeSec }
    for (event in sortedEvents) {
        val time = event.relativeTimeSec / maxTime
        // A scoreless game gives 0 / 0, which is charted as 0
        val homeY = runCatching { event.homeScore / maxScore }.getOrDefault(0f).takeUnless { it.isNaN() } ?: 0f
        val visitY = runCatching { event.visitorScore / maxScore }.getOrDefault(0f).takeUnless { it.isNaN() } ?: 0f

        chartHomePoints.add(PointF(time, homeY))
        chartVisitPoints.add(PointF(time, visitY))

        // Periods 1 to 3 use toOrdinal. With a shootout, period 4 is "OT1" and anything later is
        // "SO". Without one, period 5 becomes "2OT".
        val period = when {
            event.period < 4 -> event.period.toOrdinal()
            hasShootout -> if (event.period == 4) "OT1" else "SO"
            !hasShootout -> "${event.period - 3}OT"
            else -> ""
        }
        // One leading zero is removed, so "05:32" becomes "5:32 - " followed by the period text.
        val timeLabel = "${if (event.timeString.startsWith("0")) event.timeString.drop(1) else event.timeString} - $period"
        val chartGameFlowEvent = ChartGameFlowEvent(
            id = event.id,
            teamLogo = event.teamLogo,
            x = time,
            timeQuarterLabel = timeLabel,
            message = event.description,
            isHighlighted = false,
            homeScore = event.homeScore.toString(),
            visitorScore = event.visitorScore.toString(),
            homeTeamName = homeTeamName,
            visitTeamName = visitTeamName
        )

        chartGameFlowEvents.add(chartGameFlowEvent)
    }

    // All three lists hold one entry per event in the same sorted order, so equal indices refer to
    // the same event.
    return Triple(chartHomePoints, chartVisitPoints, chartGameFlowEvents)
}

fun List<List<NhlGameEventDataModel>>.prepareGameFlowChartState(
    isHomeGame: Boolean,
    homeTeamName: String,
    homeTeamColor: Color,
    visitTeamName: String,
    visitTeamColor: Color,
    hasShootout: Boolean
): GameFlowChartState {
    // With a shootout only the first four periods are charted
    val (chartPoints, chartVisitPoints, chartGameFlowEvents) =
        (if (hasShootout) this.take(4).flatten() else flatten()).prepareGameFlowChartPoints(
            homeTeamName = homeTeamName,
            visitTeamName = visitTeamName,
            hasShootout
        )

    // There is one label per kept period list. Index 3 gives "OT1" with a shootout, and index 4
    // gives "OT2" without one. Width is the first event's periodDuration in whole minutes divided
    // by 20, so 5 minutes gives 0.25, while an empty list gives 0 and is raised to 0.1.
    val labels = buildList {
        if (hasShootout) {
            this@prepareGameFlowChartState.take(4)
        } else {
            this@prepareGameFlowChartState
        }.mapIndexed { index, events ->
            val name = when {
                (index + 1) < 4 -> (index + 1).toOrdinal()
                hasShootout -> if ((index + 1) == 4) "OT1" else "SO"
                !hasShootout -> "OT${index - 3 + 1}"
                else -> ""
            }

            // Label width relative to a regular 20 minute period
            GameFlowChartLabel(
                name,
                ((events.firstOrNull()?.periodDuration ?: Duration.ZERO).toInt(DurationUnit.MINUTES)
                    .toDuration(DurationUnit.MINUTES) / 20.toDuration(DurationUnit.MINUTES)).toFloat()
                    .coerceAtLeast(0.1f)
            )
        }.let {
            this.addAll(it)
        }
    }

    // path1 carries the home team's points and path2 the visitor's.
    return GameFlowChartState(
        isHomeGame = isHomeGame,
        homeTeamColor = homeTeamColor,
        visitorTeamColor = visitTeamColor,
        periods = labels,
        path1 = chartPoints,
        path2 = chartVisitPoints,
        events = chartGameFlowEvents
    )
}
