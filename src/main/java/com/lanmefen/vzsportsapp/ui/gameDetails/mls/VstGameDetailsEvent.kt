/*
 * Defines a closed set of game details events, with Refresh as its single case.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.mls

sealed interface VstGameDetailsEvent {
    data object Refresh : VstGameDetailsEvent
}
