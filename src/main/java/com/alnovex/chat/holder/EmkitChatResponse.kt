/*
 * Top-level answer object. A null payload is shown as an ask-a-question row.
 */
package com.alnovex.chat.holder

/** The bot's answer to one question. */
class EmkitChatResponse {
    var payload: EmkitChatPayload? = null
}
