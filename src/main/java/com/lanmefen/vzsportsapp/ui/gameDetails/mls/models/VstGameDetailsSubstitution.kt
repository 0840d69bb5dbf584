/*
 * Holds one substitution's minute, both player names and their card minutes; weight is the longer
 * name's length.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.mls.models

data class VstGameDetailsSubstitution(
    val min: String,
    val outgoingName: String,
    val incomingName: String,
    val inYellowCardMinute: String,
    val inRedCardMinute: String,
    val outYellowCardMinute: String,
    val outRedCardMinute: String
) {
    val weight = maxOf(outgoingName, incomingName) { a, b -> a.length.compareTo(b.length) }.length
}
