/*
 * Turns a raw game status string into the app's GameStatus by matching it, ignoring case, against
 * fixed word lists; any unlisted string gives null.
 */
@file:JvmName("NhlGameDtoKt")

package com.lanmefen.vzsportsapp.models.dto.nhlGame

import com.lanmefen.vzsportsapp.models.dataModels.game.GameStatus

fun String.parseNhlGameStatus(): GameStatus? {
    return when {
        // Delayed, postponed and suspended games count as not started, and "Closed" still matches
        // "closed" to give Final.
        listOf("scheduled", "created", "delayed", "time-tbd", "postponed", "if necessary", "flex-scheduled", "suspended").any {
            it.equals(this, true)
        } -> GameStatus.NotStarted
        listOf("inprogress", "halftime").any { it.equals(this, true) } -> GameStatus.Started
        listOf("closed", "complete", "cancelled", "unnecessary").any { it.equals(this, true) } -> GameStatus.Final
        else -> null
    }
}
