/*
 * OpenLink carries the URL to open; GoBack, a single object, asks to leave.
 */
package com.lanmefen.vzsportsapp.ui.eventDetails

/**
 * One-shot actions the event details view model asks the fragment to perform.
 */
sealed interface EventDetailsEffect {
    class OpenLink(val url: String) : EventDetailsEffect
    data object GoBack : EventDetailsEffect
}
