package com.alnovex.chat.holder

/** One row of the chat list: its view type (see EmkitChatMultiViewTypeAdapter), text and answer. */
class EmkitChatModel(var type: Int, var text: String?, var chatPayload: EmkitChatPayload?)
