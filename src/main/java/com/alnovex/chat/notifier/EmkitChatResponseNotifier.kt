/*
 * Delivers either the bot's answer or a failure with no data. The fragment posts both to the main
 * thread itself.
 */
package com.alnovex.chat.notifier

import com.alnovex.chat.holder.EmkitChatResponse

interface EmkitChatResponseNotifier {
    fun onResponseSuccess(response: EmkitChatResponse)
    fun onResponseFailure()
}
