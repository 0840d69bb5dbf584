/*
 * Holds one NHL game event for the game flow chart, with its scores, period and clock durations
 * used to place it in time.
 */
package com.lanmefen.vzsportsapp.models.dataModels.nhl.gameDetails

import kotlin.time.Duration

data class NhlGameEventDataModel(
    val teamLogoUrl: String,
    val description: String,
    val timeString: String,
    val isPenalty: Boolean,
    val isGoal: Boolean,
    val homeScore: Int,
    val visitorScore: Int,
    val period: Int,
    val id: Int,
    val teamLogo: String,
    val duration: Duration,
    val periodDuration: Duration,
    val offset: Duration,
    val periodType: NhlPeriodType?
) {
    /**
     * Seconds from the start of the charted game, with fractional seconds dropped; for example,
     * offset 20m, periodDuration 20m and duration 15m give 1500f.
     */
    val relativeTimeSec: Float
        get() = (offset + periodDuration - duration).inWholeSeconds.toFloat()
}
