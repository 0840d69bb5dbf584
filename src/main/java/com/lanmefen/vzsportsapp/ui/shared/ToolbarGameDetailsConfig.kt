/*
 * Carries two fixed toolbar colors and five text values held in Compose state, so composables that
 * read them recompose when the values are set.
 */
package com.lanmefen.vzsportsapp.ui.shared

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

class ToolbarGameDetailsConfig(
	val toolbarColor: Color,
	val mainColor: Color){

	/**
	 * All five text values start as empty strings until assigned.
	 */
	var team1Logo by mutableStateOf("")
	var team2Logo by mutableStateOf("")
	var statusText by mutableStateOf("")
	var team1Score by mutableStateOf("")
	var team2Score by mutableStateOf("")

}
