/*
 * Defines the shared font family, mapping four Montserrat resources to their weights.
 */
package com.lanmefen.vzsportsapp.utils.compose

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.lanmefen.vzsportsframework.R

/**
 * Styles built earlier keep the family they were given if this is reassigned.
 */
var fonts = FontFamily(
    Font(R.font.montserrat_regular, FontWeight.Normal),
    Font(R.font.montserrat_bold, FontWeight.Bold),
    Font(R.font.montserrat_medium, FontWeight.Medium),
    Font(R.font.montserrat_semi_bold, FontWeight.SemiBold)
)
