/*
 * Turns a game leader DTO into its display model, shortening the player's name and rendering the
 * score either as-is or through an optional format string.
 */
@file:JvmName("GameLeaderMapperKt")

package com.lanmefen.vzsportsapp.models.mapper

import com.lanmefen.vzsportsapp.models.dataModels.game.GameLeaderDataModel
import com.lanmefen.vzsportsapp.models.dto.game.GameLeaderDto
import java.util.Locale

private fun formatName(firstName: String?, lastName: String?): String =
    when {
        // With both names present, e.g. "Ab" and "Cd", the result is "A.Cd"; otherwise the
        // non-blank parts are joined by a space, leaving one name or nothing.
        !firstName.isNullOrBlank() && !lastName.isNullOrBlank() -> "${firstName.take(1)}.$lastName"
        else -> listOfNotNull(firstName, lastName).asSequence().filter { !it.isBlank() }.joinToString(" ")
    }

@Suppress("MemberVisibilityCanBePrivate")
internal fun GameLeaderDto.toGameLeaderDataModel(scoreFormat: String? = null): GameLeaderDataModel {
    return GameLeaderDataModel(
        playerName = formatName(this.firstname, this.lastname),
        statName = this.leaderType ?: "",
        playerImage = this.imageUrl ?: "",
        statValue = when {
            this.score == null -> ""
            // Locale.CANADA keeps the formatted output the same regardless of the device locale.
            scoreFormat != null -> {
                // An invalid format falls back to "0"
                runCatching { String.format(Locale.CANADA, scoreFormat, this.score) }.getOrDefault("0")
            }

            else -> "${this.score}"
        },
    )
}
