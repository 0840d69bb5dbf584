/*
 * Maps a tab index to a standings type. 0 gives Eastern, and any other value, such as 1, 2 or -1,
 * gives Western.
 */
@file:JvmName("VstStandingsTypeKt")

package com.lanmefen.vzsportsapp.ui.team.standings

fun Int.indexToStandingsType(): VstStandingsType {
    return if (this == 0) {
        VstStandingsType.Eastern
    } else {
        VstStandingsType.Western
    }
}
