package com.lanmefen.vzsportsapp.models.dto.stats

import com.google.gson.annotations.SerializedName

/** Team season stats by category; the leaders' type differs per league (T). */
data class StatsResponseDto<out T>(
    @SerializedName("leaders") val leaders: List<T>? = null,
    @SerializedName("passing") val passing: List<StatsDto>? = null,
    @SerializedName("rushing") val rushing: List<StatsDto>? = null,
    @SerializedName("receiving") val receiving: List<StatsDto>? = null,
    @SerializedName("fgConverts") val fgConverts: List<StatsDto>? = null,
    @SerializedName("puntingKickoffs") val puntingKickoffs: List<StatsDto>? = null,
    @SerializedName("puntKickReturns") val puntKickReturns: List<StatsDto>? = null,
    @SerializedName("defence") val defence: List<StatsDto>? = null,
    @SerializedName("offense") val offense: List<StatsDto>? = null
)
