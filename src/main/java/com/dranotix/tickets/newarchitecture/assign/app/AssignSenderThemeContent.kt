/*
 * Wraps the sender screen content in the default MaterialTheme, so its composables inherit theme
 * colors and typography.
 */
package com.dranotix.tickets.newarchitecture.assign.app

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun AssignSenderThemeContent(activity: AssignSenderActivity) {
    MaterialTheme {
        AssignSenderContent(activity = activity)
    }
}
