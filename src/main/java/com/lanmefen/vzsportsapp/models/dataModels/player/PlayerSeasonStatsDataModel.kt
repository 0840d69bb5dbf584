/*
 * Holds one player's statistics for a season and a club as a Parcelable value, so an instance can
 * be passed between Android components inside a Bundle or Intent.
 */
package com.lanmefen.vzsportsapp.models.dataModels.player

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlayerSeasonStatsDataModel(
    val date: String,
    val assists: Int,
    val goals: Int,
    val shots: Int,
    val shotsOnGoal: Int,
    val mins: Int,
    val opponent: String,
    val year: String,
    val club: String,
    val gamesPlayed: Int
) : Parcelable
