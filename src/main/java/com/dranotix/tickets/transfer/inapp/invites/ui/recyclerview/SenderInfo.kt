/*
 * Picks a display label for an invite's sender.
 */
package com.dranotix.tickets.transfer.inapp.invites.ui.recyclerview

/**
 * Who sent an invite: "First Last" from the names given, else the email, else null.
 */
fun buildSenderInfo(senderName: String?, senderLastName: String?, senderEmail: String?): String? {
    // Names are trimmed and blank parts dropped, so (" Ann ", " ", ...) gives "Ann". When both
    // names are blank, the trimmed email is used.
    val name = listOfNotNull(senderName?.trim(), senderLastName?.trim())
        .filter { it.isNotEmpty() }
        .joinToString(" ")
    return when {
        name.isNotEmpty() -> name
        !senderEmail.isNullOrBlank() -> senderEmail.trim()
        else -> null
    }
}
