/*
 * Standings segments, each paired with its tab index and label resource.
 */
package com.lanmefen.vzsportsapp.ui.team.nbaStandings

import com.lanmefen.vzsportsframework.R

enum class VstNbaStandingsType(val index: Int, val stringId: Int) {
    Division(0, R.string.vst_division),
    Conference(1, R.string.vst_conference),
    Tournament(2, R.string.vst_tournament),
}

/**
 * Maps an index back to a segment; any value other than 0 or 1, negatives included, gives
 * Tournament.
 */
fun Int.indexToNbaStandingsType() = when(this) {
    0 -> VstNbaStandingsType.Division
    1 -> VstNbaStandingsType.Conference
    else -> VstNbaStandingsType.Tournament
}
