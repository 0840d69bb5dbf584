/*
 * Holds a player's profile fields as preformatted strings for display; yearsIn is optional.
 */
package com.lanmefen.vzsportsapp.ui.playerDetails

data class VstPlayerBaseData(
    val formattedDob: String,
    val weight: String,
    val height: String,
    val school: String,
    val placeOfBirth: String,
    val yearsIn: String = ""
)
