/*
 * Holds the chatbot settings object. Every setting is nullable and stays null when the
 * configuration leaves it out.
 */
package com.alnovex.chat.holder

/**
 * The app's chat configuration (assets/appConfig.json): the bot account keys sent with every
 * question and the request token sent as its header.
 */
class EmkitChatBotMain {
    var chatbotConfig: ChatbotConfig? = null

    class ChatbotConfig {
        /**
         * The company id is the only numeric setting; all the others are strings.
         */
        var satisfi_company_id: Int? = null
        var satisfi_company_token: String? = null
        var satisfi_ext_bot_id: String? = null
        var my_conv_id: String? = null
        var request_token: String? = null
    }
}
