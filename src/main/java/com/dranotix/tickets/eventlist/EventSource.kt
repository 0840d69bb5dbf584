/*
 * Gson maps each back-end source string to its constant through SerializedName, so a source string
 * not listed here matches no constant.
 */
package com.dranotix.tickets.eventlist

import com.google.gson.annotations.SerializedName

/** The system an event's tickets come from. */
enum class EventSource {
    @SerializedName("host") HOST,
    @SerializedName("archtics") ARCHTICS,
    @SerializedName("microflex") MICROFLEX,
    @SerializedName("sportxr") SPORTXR,
    @SerializedName("third_party") THIRD_PARTY,
    @SerializedName("third_party_primary") THIRD_PARTY_PRIMARY,
    @SerializedName("third_party_agent") THIRD_PARTY_AGENT
}
