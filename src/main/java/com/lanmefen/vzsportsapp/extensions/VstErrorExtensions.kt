package com.lanmefen.vzsportsapp.extensions

/**
 * Falls back to a fixed English message when the throwable has no localized message.
 */
fun Throwable.getErrorMessageOrUniversalMessage(): String = this.localizedMessage ?: "Something went wrong. Try again later."
