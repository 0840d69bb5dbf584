package com.dranotix.tickets.ticketssdk

import androidx.compose.material.Colors
import androidx.compose.material.lightColors

/** The tickets screens' colours, light and dark. */
data class TicketsColors(
    val lightColors: Colors = lightColors(),
    val darkColors: Colors = lightColors
)
