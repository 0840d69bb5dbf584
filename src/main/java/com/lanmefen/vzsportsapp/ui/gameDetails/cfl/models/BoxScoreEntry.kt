/*
 * One labeled box-score row that holds both teams' scores as display strings.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models

data class BoxScoreEntry(
    val label: String,
    val team1Score: String,
    val team2Score: String
)
