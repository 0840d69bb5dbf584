/*
 * Converts a driver event DTO into its data model, giving every field a non-null value.
 */
@file:JvmName("GameDriverEventMapperKt")

package com.lanmefen.vzsportsapp.models.mapper

import com.lanmefen.vzsportsapp.models.dataModels.game.GameDriverEventDataModel
import com.lanmefen.vzsportsapp.models.dto.game.GameDriverEventDto

internal fun GameDriverEventDto.toGameDriverEventDataModel(): GameDriverEventDataModel {
    // Start treats blank like null and shows "-", downsAndYdsToGo turns null or blank into an
    // empty string, and logo and description replace only null, so blank values pass through
    // unchanged.
    return GameDriverEventDataModel(
        logo = this.logo ?: "",
        start = if (this.start.isNullOrBlank()) "-" else this.start,
        downsAndYdsToGo = if (this.downsAndYdsToGo.isNullOrBlank()) "" else this.downsAndYdsToGo,
        description = this.description ?: ""
    )
}
