/*
 * A read-only composable getter, so each read inside composition returns the colour scheme of the
 * nearest enclosing MaterialTheme.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.ui

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/** The assign screens' colours: those of the Material theme they are shown in. */
object AssignTheme {
    val colors: ColorScheme
        @Composable
        @ReadOnlyComposable
        get() = MaterialTheme.colorScheme
}
