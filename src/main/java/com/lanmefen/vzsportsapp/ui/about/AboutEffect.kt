/*
 * Defines the one-shot effects the about view model sends to its fragment.
 */
package com.lanmefen.vzsportsapp.ui.about

sealed interface AboutEffect {
    data class CopyToClipboard(val data: String) : AboutEffect
}
