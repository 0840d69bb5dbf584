/*
 * A Gson model holding one event identifier, read from the "eventID" JSON key.
 */
package com.dranotix.mobile.discovery.data

import com.google.gson.annotations.SerializedName

data class EventID (
    @SerializedName("eventID")
    val eventID: String
)
