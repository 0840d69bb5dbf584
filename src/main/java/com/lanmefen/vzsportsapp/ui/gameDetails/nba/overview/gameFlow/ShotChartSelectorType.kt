/*
 * Identifies which shot chart selector is meant: quarter, or a team's player.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow

enum class ShotChartSelectorType {
    Quarter, HomePlayer, VisitPlayer,
}
