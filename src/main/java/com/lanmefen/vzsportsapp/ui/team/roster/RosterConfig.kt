/*
 * Gives each roster layout an image aspect ratio and a scaling mode. NHL and Regular share a ratio
 * but crop versus fit.
 */
package com.lanmefen.vzsportsapp.ui.team.roster

import androidx.compose.ui.layout.ContentScale

sealed class RosterConfig(val ratio: Float, val scaleType: ContentScale) {
    data object NHL : RosterConfig(0.9977377f, ContentScale.Crop)
    data object Nba : RosterConfig(0.8847737f, ContentScale.Crop)
    data object Regular : RosterConfig(0.9977377f, ContentScale.Fit)
}
