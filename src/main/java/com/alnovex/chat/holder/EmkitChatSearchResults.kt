/*
 * Wraps the result list. A null list and an empty one both produce no result rows.
 */
package com.alnovex.chat.holder

class EmkitChatSearchResults {
    var results: ArrayList<EmkitChatResults>? = null
}
