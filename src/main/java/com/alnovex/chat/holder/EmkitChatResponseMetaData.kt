/*
 * Heading template and search results of an answer; either may be null.
 */
package com.alnovex.chat.holder

class EmkitChatResponseMetaData {
    var response_heading_template: String? = null
    var search_results: EmkitChatSearchResults? = null
}
