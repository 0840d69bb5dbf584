/*
 * One answer's messages and result metadata. The two grouping fields stay null until addAnswerRows
 * fills them for an event-only answer.
 */
package com.alnovex.chat.holder

/**
 * One answer: its text messages and the search results it found. eventPayloadKey and
 * eventHashMap hold the event results grouped by title, in the order the titles first appear.
 */
class EmkitChatPayload {
    /**
     * When this is null or empty, addAnswerRows adds no message row.
     */
    var messages: ArrayList<Message>? = null
    var response_meta_data: EmkitChatResponseMetaData? = null
    var eventPayloadKey: ArrayList<String>? = null
    var eventHashMap: HashMap<String, ArrayList<EmkitChatResults>>? = null

    class Message {
        var msg_content: String? = null
    }
}
