/*
 * Reports whether storing a chat exchange in the database succeeded.
 */
package com.alnovex.chat.notifier

interface EmkitChatDbHandlingNotifier {
    fun onSuccess()
    fun onFailure()
}
