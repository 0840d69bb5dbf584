/*
 * Parses a JSON string into an EventDetailsRemoteModel using Gson.
 */
package com.dranotix.tickets.transfer.inapp.details.remote

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dranotix.tickets.transfer.inapp.details.data.remote.EventDetailsRemoteModel

internal fun String.eventDetailsFromJson(): EventDetailsRemoteModel {
    val gson = Gson()
    // Malformed JSON makes fromJson throw JsonSyntaxException.
    return gson.fromJson(this, object : TypeToken<EventDetailsRemoteModel?>() {}.type)
}
