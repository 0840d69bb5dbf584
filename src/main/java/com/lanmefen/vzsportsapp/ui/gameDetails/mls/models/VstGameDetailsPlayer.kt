/*
 * Holds a player's position, name and card minutes; weight counts the name's characters.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.mls.models

data class VstGameDetailsPlayer(
    val position: String,
    val name: String,
    val yellowCardMinute: String,
    val redCardMinute: String,
) {
    val weight = name.length
}
