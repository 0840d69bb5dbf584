package com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.events

import com.google.gson.annotations.SerializedName
import kotlin.math.max
import kotlin.math.min

// Length of a regular quarter, in seconds
private const val QUARTER_TIME_SEK = 720

// Length of an overtime period, in seconds
private const val OVER_TIME_SEK = 300

/**
 * period and event are mutable, unlike the other fields, and default to null.
 */
data class PlayDto constructor(
    @SerializedName("clock")
    val clock: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("homeTeamScore")
    val homeTeamScore: Int?,

    @SerializedName("md")
    val md: Boolean?,

    @SerializedName("teamAbbreviation")
    val teamAbbreviation: String?,

    @SerializedName("visitorTeamScore")
    val visitorTeamScore: Int?,

    @SerializedName("period")
    var period: Int? = null,

    @SerializedName("event")
    var event: Int? = null
) {
    // Elapsed game time in seconds: end of the current period minus the time left on the clock
    val timeSec: Float
        get() = if (clock.isNullOrBlank()) {
            -1F
        } else {
            // Expects "MM:SS". Seconds may be fractional, since they are read as a float.
            val clockSplit = clock.split(":")
            // A clock with no colon or with non-numeric parts ends up here and yields 0.
            runCatching {
                var timeSek = -1F
                // With a null period, the end time stays -1, so the result comes out negative.
                period?.let { quarter ->
                    timeSek =
                        QUARTER_TIME_SEK * min(quarter, 4) + OVER_TIME_SEK * max(0F, quarter - 4F)
                }

                // For example, period 2 with "5:30" gives 1440 - 330 = 1110, and period 6 with
                // "2:00" gives 2880 + 600 - 120 = 3360.
                timeSek - (clockSplit[0].toInt() * 60F + clockSplit[1].toFloat())
            }.getOrDefault(0F)
        }
}
