/*
 * Turns stat leader records into game leader models: it keeps only points, rebounds and assists
 * entries, orders them points, then rebounds, then assists, and gives each a display label.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba

import com.lanmefen.vzsportsapp.models.dataModels.game.GameLeaderDataModel
import com.lanmefen.vzsportsapp.models.dto.leaders.StatLeaderDto
import com.lanmefen.vzsportsapp.models.mapper.toGameLeaderDataModel

/* ---------------- Leaders ----------------*/
fun List<StatLeaderDto>.prepareNbaLeaders(
    useHsImage: Boolean = true
): List<GameLeaderDataModel> {

    return this
        .filter {
            // The match ignores case, so "PTS" or "Reb" also pass the filter.
            listOf("pts", "reb", "ast").any { stat -> stat.equals(it.stat, true) }
        }
        .sortedWith { first, second ->
            (first.stat
                ?.lowercase()
                ?.let {
                    // Rank is pts 0, reb 1, anything else or a null stat 2; the sort is stable, so
                    // two "pts" leaders keep their input order.
                    when (it) {
                        "pts" -> 0
                        "reb" -> 1
                        else -> 2 // ast
                    }
                } ?: 2)
                .compareTo(
                    second.stat
                        ?.lowercase()
                        ?.let {
                            when (it) {
                                "pts" -> 0
                                "reb" -> 1
                                else -> 2 // ast
                            }
                        } ?: 2
                )
        }.map {
            // Only the exact lowercase codes get a label; any other spelling gets an empty string.
            val label = when (it.stat) {
                "pts" -> "Points"
                "reb" -> "Rebounds"
                "ast" -> "Assists"
                else -> ""
            }
            it.toGameLeaderDataModel(label, useHsImage)
        }
}
