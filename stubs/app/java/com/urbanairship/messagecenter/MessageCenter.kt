// Stand-in for the Airship SDK's message center (see com/urbanairship/UAirship.kt): an inbox held
// on the device; messages come only from what is added to it, nothing is fetched.
package com.urbanairship.messagecenter

class Message(val id: String, val title: String)

/** A result that is already known when it is handed out. */
class PendingResult<T>(val result: T)

class Inbox {
    private val messages = linkedMapOf<String, Message>()

    fun addMessage(message: Message) {
        messages[message.id] = message
    }

    fun getMessages(): List<Message> = messages.values.toList()

    fun getMessagePendingResult(messageId: String?): PendingResult<Message?> = PendingResult(messages[messageId])
}

class MessageCenter private constructor() {
    val inbox = Inbox()

    companion object {
        private val instance = MessageCenter()

        @JvmStatic
        fun shared(): MessageCenter = instance
    }
}
