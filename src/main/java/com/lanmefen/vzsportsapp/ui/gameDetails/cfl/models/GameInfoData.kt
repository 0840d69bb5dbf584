/*
 * Display strings for a game's date, time and venue, with broadcast empty by default.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models

data class GameInfoData(
    val dateTime: String,
    val stadiumName: String,
    val stadiumLocation: String,
    val broadcast: String = ""
)
