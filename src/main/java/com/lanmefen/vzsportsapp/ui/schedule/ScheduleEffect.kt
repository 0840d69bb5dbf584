/*
 * Defines the schedule screen's effects; OpenGameDetails carries only the game id.
 */
package com.lanmefen.vzsportsapp.ui.schedule

sealed interface ScheduleEffect {
    class OpenGameDetails(val gameId: String) : ScheduleEffect
}
