/*
 * Lists two standings conferences, each with a tab index, a display string resource and an
 * analytics label.
 */
package com.lanmefen.vzsportsapp.ui.team.standings

import com.lanmefen.vzsportsframework.R

enum class VstStandingsType(val index: Int, val stringId: Int, val anlayticsName: String) {
    Eastern(0, R.string.vst_eastern, "Eastern"),
    Western(1, R.string.vst_western, "Western");
}
