/*
 * Immutable value holder for a name and its stats, kept as an ordered list of strings.
 */
package com.lanmefen.vzsportsapp.models.dataModels.game

data class GamePlayerStatsDataModel(
    val name: String,
    val stats: List<String>
)
