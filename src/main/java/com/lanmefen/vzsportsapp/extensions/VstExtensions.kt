/*
 * Debug logging helpers that send the receiver and a prefix to Logger and to standard output.
 */
package com.lanmefen.vzsportsapp.extensions

import com.lanmefen.utils.logs.Logger

fun Any?.printToLog(tag: String = "#DEBUG_LOG", message: String? = "") {
    // The Logger line joins the message and the receiver's toString(), which is "null" for null,
    // while stdout gets only the message.
    Logger.d(tag, message + this.toString())
    println(message)
}

fun Any?.printErrorToLog(message: String? = "") {
    Logger.d("#Error", message + this.toString())
    println(message)
}

/**
 * Prints the stack trace to stderr and logs only the localized message, or an empty string.
 */
fun Throwable.printErrorToLog() {
    this.printStackTrace()
    Logger.d("#Error", this.localizedMessage ?: "")
}
