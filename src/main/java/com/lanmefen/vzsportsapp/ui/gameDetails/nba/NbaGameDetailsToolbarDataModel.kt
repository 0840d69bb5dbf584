/*
 * Holds the toolbar's display strings: each team's logo and score, plus a status label.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba

data class NbaGameDetailsToolbarDataModel(
    val team1Logo: String,
    val team2Logo: String,
    val team1Score: String,
    val team2Score: String,
    val statusLabel: String,
)
