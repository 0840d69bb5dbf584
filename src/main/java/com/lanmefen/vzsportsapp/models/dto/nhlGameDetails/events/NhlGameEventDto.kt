/*
 * Gson-parsed record for one play of an NHL period, with every field nullable because any key can
 * be absent. Its only logic is the duration getter, which turns the clock text into a kotlin.time
 * Duration on every read rather than storing it.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.events

import com.google.gson.annotations.SerializedName
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * One play of an NHL period.
 */
data class NhlGameEventDto(
    @SerializedName("clock")
    val clock: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("eventType")
    val eventType: String?,

    @SerializedName("isPenalty")
    val isPenalty: Boolean?,

    @SerializedName("penaltyType")
    val penaltyType: String?,

    @SerializedName("homeTeamScore")
    val homeTeamScore: Int?,

    @SerializedName("visitorTeamScore")
    val visitorTeamScore: Int?,

    @SerializedName("teamLogo")
    val teamLogo: String?,

    @SerializedName("period")
    val period: Int?,

    @SerializedName("event")
    val event: Int?
) {
    /** Time left on the period clock ("MM:SS"); a missing or unreadable clock counts as zero. */
    val duration: Duration
        get() {
            // map is inline, so the return inside its lambda leaves the whole getter: a single
            // non-numeric part, as in "12:ab", makes the result zero.
            val parts = clock?.trim()?.split(":")?.map { it.toIntOrNull() ?: return Duration.ZERO }
                ?: return Duration.ZERO
            // "12:34" gives 12 min 34 s, "45" gives 45 s, and "1:02:03" falls to zero.
            return when (parts.size) {
                2 -> parts[0].minutes + parts[1].seconds
                1 -> parts[0].seconds
                else -> Duration.ZERO
            }
        }
}
