/*
 * Its only event carries an id string to put on the clipboard.
 */
package com.lanmefen.vzsportsapp.ui.about

/**
 * User intents from the about screen.
 */
sealed interface AboutEvent {
    class CopyToClipboard(val id: String) : AboutEvent
}
