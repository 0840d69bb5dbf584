// Stand-in for the Airship SDK's message center (see com/urbanairship/UAirship.kt): an inbox held
// on the device; messages come only from what is added to it, nothing is fetched.
package com.urbanairship.messagecenter

import android.os.Handler
import android.os.Looper

/** A message: its title and its text (the body the message screen shows). */
class Message(val id: String, val title: String, val body: String)

/** A result that is already known when it is handed out. */
class PendingResult<T>(val result: T)

fun interface InboxListener {
    fun onInboxUpdated()
}

class Inbox {
    private val messages = linkedMapOf<String, Message>()
    private val listeners = mutableListOf<InboxListener>()

    fun addMessage(message: Message) {
        messages[message.id] = message
        // the listeners hear of it on the main thread, as Airship calls them
        Handler(Looper.getMainLooper()).post { listeners.toList().forEach { it.onInboxUpdated() } }
    }

    fun getMessages(): List<Message> = messages.values.toList()

    fun getMessagePendingResult(messageId: String?): PendingResult<Message?> = PendingResult(messages[messageId])

    fun addListener(listener: InboxListener) {
        listeners += listener
    }

    fun removeListener(listener: InboxListener) {
        listeners -= listener
    }
}

class MessageCenter private constructor() {
    val inbox = Inbox()

    companion object {
        private val instance = MessageCenter()

        @JvmStatic
        fun shared(): MessageCenter = instance
    }
}
