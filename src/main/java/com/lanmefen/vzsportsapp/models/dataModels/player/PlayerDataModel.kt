/*
 * Holds one player's profile, per-game figures and per-season statistics as an immutable value
 * whose every field has a default, so callers may set only what they know.
 */
package com.lanmefen.vzsportsapp.models.dataModels.player

/**
 * Identity and label strings default to empty rather than null; counts, averages, links and bio
 * default to null; stat lists start empty, though the NBA and NHL lists may still be set to null.
 */
data class PlayerDataModel(
    val id: String = "",
    val name: String = "",
    val position: String = "",
    val number: String = "",
    val image: String = "",

    val dateOfBirthFormatted: String? = null,
    val games: Int? = null,
    val goal: Int? = null,
    val assists: Int? = null,
    val ppg: String? = null,
    val reb: String? = null,
    val apg: String? = null,
    val yearsIn: String? = null,
    val heightInInches: String = "",
    val playerSeasonStats: List<PlayerSeasonStatsDataModel> = emptyList(),
    val nbaPlayerStats: List<NbaPlayerStatsBySeasonDataModel>? = emptyList(),
    val nhlPlayerStats: List<NhlPlayerStatsBySeasonDataModel>? = emptyList(),
    val instagramUrl: String? = null,
    val twitterUrl: String? = null,
    val bio: String? = null,
    val numberPositionLabel: String = "",

    val weightInPounds: String = "",
    val school: String = "",
    val placeOfBirth: String = "",
    val leaguePlayerId: String = "",
    val orderIndex: Int? = null,
)
