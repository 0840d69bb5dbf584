/*
 * Maps a stat-leader DTO to a game-leader model. The NHL variant differs from the general one only
 * in also passing the value through formatNumberWithoutLeadingZero. orNeedStats supplies the "-"
 * placeholder for a null or blank stat.
 */
package com.lanmefen.vzsportsapp.models.mapper

import com.lanmefen.vzsportsapp.extensions.formatNumberWithoutLeadingZero
import com.lanmefen.vzsportsapp.extensions.useWholeNumberAsString
import com.lanmefen.vzsportsapp.models.dataModels.game.GameLeaderDataModel
import com.lanmefen.vzsportsapp.models.dto.leaders.StatLeaderDto
import com.lanmefen.vzsportsapp.utils.PlayerUtils

fun StatLeaderDto.toGameLeaderDataModel(
    statName: String,
    useHsImage: Boolean = true,
): GameLeaderDataModel {
    // useHsImage chooses imageUrlHS, otherwise thumbnailUrl. If the chosen URL is null it becomes
    // an empty string, with no fallback to the other URL.
    return GameLeaderDataModel(
        playerName = PlayerUtils.formatFullNameToShort(firstName, lastName),
        statName = statName,
        playerImage = if (useHsImage) imageUrlHS ?: "" else thumbnailUrl ?: "",
        statValue = value?.useWholeNumberAsString() ?: "",
    )
}

fun StatLeaderDto.toNhlGameLeaderDataModel(
    statName: String,
    useHsImage: Boolean = true,
): GameLeaderDataModel {
    // The value goes through useWholeNumberAsString and then formatNumberWithoutLeadingZero, so
    // the second formatter works on the first one's output. A null value gives an empty string,
    // not "-".
    return GameLeaderDataModel(
        playerName = PlayerUtils.formatFullNameToShort(firstName, lastName),
        statName = statName,
        playerImage = if (useHsImage) imageUrlHS ?: "" else thumbnailUrl ?: "",
        statValue = value?.useWholeNumberAsString()?.formatNumberWithoutLeadingZero() ?: "",
    )
}

/** A missing or blank stat shows as "-". */
fun String?.orNeedStats(): String = if (isNullOrBlank()) "-" else this
