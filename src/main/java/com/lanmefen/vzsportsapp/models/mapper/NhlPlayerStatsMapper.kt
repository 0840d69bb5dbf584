/*
 * Maps NHL per-season player stat DTOs to display rows. Counts are parsed as integers and
 * reprinted, so missing or non-integer text shows as a dash. A positive plus-minus gains a sign,
 * e.g. 3 becomes "+3", while 0 and negatives print plainly.
 */
package com.lanmefen.vzsportsapp.models.mapper

import com.lanmefen.vzsportsapp.models.dataModels.player.NhlPlayerStatsBySeasonDataModel
import com.lanmefen.vzsportsapp.models.dto.player.nhl.NhlPlayerStatDto

/**
 * Mapper functions to convert NHL player stats DTOs to data models
 */

fun NhlPlayerStatDto.toNhlPlayerStatsDataModel() = NhlPlayerStatsBySeasonDataModel(
    season = this.label ?: "",
    team = this.team?.abbr ?: "",
    gp = this.gp?.toIntOrNull()?.toString().orEmpty().ifBlank { "-" },
    g = this.g?.toIntOrNull()?.toString().orEmpty().ifBlank { "-" },
    p = this.p?.toIntOrNull()?.toString().orEmpty().ifBlank { "-" },
    a = this.a?.toIntOrNull()?.toString().orEmpty().ifBlank { "-" },
    plusMinus = this.pm?.toIntOrNull()?.let { if (it > 0) "+$it" else it.toString() }.orEmpty().ifBlank { "-" },
)

/**
 * Keeps the input order and size.
 */
fun List<NhlPlayerStatDto>.toNhlPlayerStatsDataModelList() =
    map { it.toNhlPlayerStatsDataModel() }
