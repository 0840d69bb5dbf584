/*
 * Fields of one search result. Events are grouped by title, and a null title joins the empty-key
 * group.
 */
package com.alnovex.chat.holder

/** One search result of an answer: an event (entity_type "event") or a place. */
class EmkitChatResults {
    /**
     * Compared with "event" ignoring case when deciding how results are shown.
     */
    var entity_type: String? = null
    var sub_type_id: String? = null
    var title: String? = null
    var venue_name: String? = null
    var map_level_name: String? = null
    var image_url1: String? = null
    var self_url: String? = null
    var dates: ArrayList<Dates>? = null

    class Dates {
        var start: String? = null
        var end: String? = null
    }
}
