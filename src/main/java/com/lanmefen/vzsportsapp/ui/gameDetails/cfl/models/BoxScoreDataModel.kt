/*
 * Holds two teams' names, logo strings and total scores, plus labeled score rows, all as display
 * strings.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models

data class BoxScoreDataModel(
    val team1Name: String,
    val team1Logo: String,
    val team1Score: String,
    val team2Name: String,
    val team2Logo: String,
    val team2Score: String,
    val scores: List<BoxScoreEntry>,
)
