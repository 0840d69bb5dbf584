/*
 * Pairs a goal minute with the scorer's name; weight is the name's length.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.mls.models

data class VstGameDetailsGoalScorer(
    val min: String,
    val name: String,
) {
    val weight = name.length
}
