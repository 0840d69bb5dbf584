/*
 * Defines the three standings segments, each pairing a numeric id, a string resource label and the
 * name sent to analytics.
 */
package com.lanmefen.vzsportsapp.ui.team.nhlStandings

import androidx.annotation.StringRes
import com.lanmefen.vzsportsframework.R

enum class VstNhlStandingsType(val id: Int, @StringRes val stringId: Int, val analyticsName: String) {
    Division(0, R.string.vst_division, "Division"),
    WildCard(1, R.string.vst_wild_card, "Wild Card"),
    Conference(2, R.string.vst_conference, "Conference")
}
